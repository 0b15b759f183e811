/*
 * Dialog callback on the register screen that starts a LoginTask and then closes the dialog. The
 * task gets the activity's phone number, the number stored here and the activity's login listener.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.RegisterActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.net.LoginTask;
import app.ui.dialog.ViscDialogBuilder;

public class RegisterConfirmListener implements ViscDialogBuilder.ViscDialogCallback {

  public final RegisterActivity activity;
  public final String number;

  public RegisterConfirmListener(RegisterActivity activity, String number) {
    this.activity = activity;
    this.number = number;
  }

  @Override
  public void onConfirm(ViscDialog dialog) {
    // The activity's phone number is the first value and this listener's number the second.
    LoginTask task = new LoginTask(activity, RegisterActivity.getPhoneNumberOf(activity),
        number);
    // The listener is attached before start is called.
    task.listener = RegisterActivity.getLoginListenerOf(activity);
    task.start();
    dialog.dismiss();
  }
}
