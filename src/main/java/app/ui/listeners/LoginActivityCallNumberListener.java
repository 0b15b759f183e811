/*
 * Dialog callback for the login screen that calls the support number from the loaded config.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import com.welrozo.mobilesecurity.ui.LoginActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.config.ConfigLoader;
import app.ui.dialog.ViscDialogBuilder;

public class LoginActivityCallNumberListener implements ViscDialogBuilder.ViscDialogCallback {

  public final LoginActivity activity;

  public LoginActivityCallNumberListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConfirm(ViscDialog dialog) {
    String phoneNumber = ConfigLoader.getInstance().getConfig().supportCall;
    // ACTION_CALL places the call directly instead of opening the dialer, which needs the
    // call-phone permission. The number gets the tel scheme prefix.
    Intent intentCall = new Intent(Intent.ACTION_CALL);
    intentCall.setData(Uri.parse("tel:" + phoneNumber));
    // The dialog is left open; this callback does not dismiss it.
    activity.startActivity(intentCall);
  }
}
