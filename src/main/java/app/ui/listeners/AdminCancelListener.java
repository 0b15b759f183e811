/*
 * Dialog callback whose confirm action only dismisses the dialog it receives; the toggle listener
 * passed to the constructor is not stored.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

public class AdminCancelListener implements ViscDialogBuilder.ViscDialogCallback {

  public AdminCancelListener(AdminSettingToggleListener toggle) {
  }

  @Override
  public void onConfirm(ViscDialog dialog) {
    dialog.dismiss();
  }
}
