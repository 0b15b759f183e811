/*
 * Debounced click handler that runs the chooser's select action; it holds only the chooser
 * reference and keeps no state of its own.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.LastNumberInboxChooser;
import com.welrozo.mobilesecurity.ui.LastNumberInboxChooser$$ViewBinder;

public class ChooserSelectClick extends DebouncingOnClickListener {
  public final LastNumberInboxChooser chooser;

  public ChooserSelectClick(LastNumberInboxChooser$$ViewBinder targetBinder, LastNumberInboxChooser lastNumber){
  this.chooser = lastNumber;
  }

  @Override public void doClick(View p0) {
    this.chooser.select();
  }
}
