/*
 * Confirm callback for a login screen dialog that just dismisses it; the LoginActivity argument is
 * ignored and not kept.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.LoginActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

public class LoginNoticeCloser implements ViscDialogBuilder.ViscDialogCallback {

  public LoginNoticeCloser(LoginActivity activity) {
  }

  @Override
  public void onConfirm(ViscDialog dialog) {
    dialog.dismiss();
  }
}
