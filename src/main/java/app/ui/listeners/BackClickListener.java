/*
 * Forwards a plain view click to the chooser it was built with, so the chooser runs its back-press
 * handling as if Back were pressed.
 */
package app.ui.listeners;

import android.view.View;

import com.welrozo.mobilesecurity.ui.LastNumberInboxChooser;

public class BackClickListener implements View.OnClickListener {

  public final LastNumberInboxChooser chooser;
  public BackClickListener(LastNumberInboxChooser inboxChooser){
  this.chooser=inboxChooser;
  }
  @Override
  public void onClick(View p0) {
    this.chooser.onBackPressed();
  }
}
