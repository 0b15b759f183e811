/*
 * Closes the dialog activity on click, first passing resultCode to
 * NotificationUtil.cancelNotification.
 */
package app.ui.dialog;

import android.view.View;

import com.welrozo.mobilesecurity.ui.dialog.Dialog;

import app.notify.NotificationUtil;

public class DialogResultListener implements View.OnClickListener {
  public final Dialog dialog;
  public final int resultCode;

  public DialogResultListener(final Dialog target, final int resultCode) {
    this.dialog = target;
    this.resultCode = resultCode;
  }

  @Override
  public void onClick(View view) {
    // A negative resultCode such as -1 skips the cancel and only finishes the activity.
    if (this.resultCode > -1) {
      NotificationUtil.cancelNotification(dialog, this.resultCode);
    }
    dialog.finish();
  }
}
