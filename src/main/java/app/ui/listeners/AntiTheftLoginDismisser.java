/*
 * Dialog callback for the anti-theft login screen whose confirm action only dismisses the dialog;
 * the activity argument is not stored.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

public class AntiTheftLoginDismisser implements ViscDialogBuilder.ViscDialogCallback {

  public AntiTheftLoginDismisser(AntiTheftLoginActivity activity) {
  }

  @Override
  public void onConfirm(ViscDialog dialog) {
    dialog.dismiss();
  }
}
