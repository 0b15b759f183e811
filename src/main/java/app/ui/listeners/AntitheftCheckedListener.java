/*
 * Checkbox listener on the anti-theft fragment that saves the device-admin prompt setting in
 * AntiTheftConfig.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.ui.AntitheftFragment;

public class AntitheftCheckedListener implements CompoundButton.OnCheckedChangeListener {
  public final AntitheftFragment fragment;

  public AntitheftCheckedListener(final AntitheftFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The flag is stored inverted: checking the box turns the device-admin prompt off, and
    // unchecking turns it back on. It needs the fragment attached, because the config is looked up
    // through its activity.
    AntiTheftConfig.getConfig(fragment.getActivity()).setAskDeviceAdminEnable(!isChecked);
  }
}
