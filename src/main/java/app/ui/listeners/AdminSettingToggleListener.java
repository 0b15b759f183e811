/*
 * Handles a tap on the settings fragment's device-admin checkbox. If the box is checked and
 * anti-uninstall is off, admin rights are removed at once, and both the box and the fragment's
 * admin flag are cleared. If the box is checked and anti-uninstall is on, a notice dialog appears
 * whose OK button goes to StartLoginListener. If the box is unchecked, a dialog appears whose
 * settings button goes to DeviceAdminRequestListener and whose cancel button goes to
 * AdminCancelListener.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.backwardcompatibility.FroyoSupport;
import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;
import com.welrozo.mobilesecurity.ui.SettingFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

public class AdminSettingToggleListener implements View.OnClickListener {

  public final SettingFragment fragment;

  public AdminSettingToggleListener(SettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    Dialog dialog;
    if (fragment.cbDeviceAdmin.isChecked()) {
      if (!AntitheftInputFragment.isAntiUninstallEnabled(fragment.getActivity())) {
        // With anti-uninstall off, no confirmation is asked. The checkbox and the fragment state
        // are reset here to match, and the method returns before any dialog is built.
        FroyoSupport.getInstance(fragment.getActivity()).removeAdminPrivileges();
        fragment.cbDeviceAdmin.setChecked(false);
        SettingFragment.setAdminActive(fragment, false);
        return;

      } else {
        // Anti-uninstall is on, so turning admin off needs confirmation. The OK button hands off
        // to StartLoginListener with this listener as its owner.
        ViscDialogBuilder dialogBuilder = new ViscDialogBuilder(fragment.getActivity());
        dialogBuilder.title = fragment.getString(R.string.notification);
        String message = fragment.getString(R.string.setting_notifi_off_device_admin);
        dialogBuilder.message = message;
        String buttonPositiveStr = fragment.getString(R.string.ok);
        dialogBuilder.positiveListener = new StartLoginListener(this);
        dialogBuilder.positiveText = buttonPositiveStr;
        String buttonNeutralStr = fragment.getString(R.string.cancel);
        dialogBuilder.neutralListener = null;
        dialogBuilder.neutralText = buttonNeutralStr;
        dialog = ViscDialog.create(dialogBuilder);

      }
    } else {

      ViscDialogBuilder dialogBuilder = new ViscDialogBuilder(fragment.getActivity());
      // The app name is substituted into the notification text, so the message names this app.
      dialogBuilder.message =
          fragment.getString(R.string.notification_device_admin_setting,
              fragment.getString(R.string.app_name));
      String buttonPositiveStr = fragment.getString(R.string.btn_settings);
      dialogBuilder.positiveListener = new DeviceAdminRequestListener(this);
      dialogBuilder.positiveText = buttonPositiveStr;
      String buttonNeutralStr = fragment.getString(R.string.btn_cancel);
      dialogBuilder.neutralListener = new AdminCancelListener(this);
      dialogBuilder.neutralText = buttonNeutralStr;
      fragment.getActivity();
      dialog = ViscDialog.create(dialogBuilder);
    }
    // Only the two dialog branches reach this point, because the direct-removal branch returns
    // earlier. So dialog is always assigned here.
    dialog.show();
  }

}
