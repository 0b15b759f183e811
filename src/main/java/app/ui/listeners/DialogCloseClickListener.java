/*
 * Second-stage handler for the log recorder prompt button: it dismisses the dialog held by the
 * LogcatPromptButtonListener that installed it.
 */
package app.ui.listeners;

import android.view.View;

public class DialogCloseClickListener implements View.OnClickListener {

  public final LogcatPromptButtonListener owner;

  public DialogCloseClickListener(LogcatPromptButtonListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.dialog.dismiss();
  }
}
