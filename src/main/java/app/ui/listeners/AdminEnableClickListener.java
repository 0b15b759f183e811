/*
 * Click handler for the settings fragment's device-admin option. When anti-uninstall is on, it
 * first sends the user to a login screen; otherwise it goes straight to the fragment's uninstall
 * confirmation.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;
import com.welrozo.mobilesecurity.ui.LoginActivity;
import com.welrozo.mobilesecurity.ui.SettingFragment;

public class AdminEnableClickListener implements View.OnClickListener {

  public final SettingFragment fragment;

  public AdminEnableClickListener(SettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    Intent intent;
    if (AntitheftInputFragment.isAntiUninstallEnabled(fragment.getActivity())) {

      // The login screen is started for a result with request code 13, so the fragment's result
      // handler can tell this request apart. NO_HISTORY keeps the login screen off the back stack.
      intent = new Intent(fragment.getActivity(), LoginActivity.class);
      intent.putExtra("backable", true);
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
      fragment.startActivityForResult(intent,
          13, null);

    } else {
      SettingFragment.openUninstallConfirm(fragment);
    }
  }
}
