/*
 * Handles the broadcast that reports the result of switching the SMS firewall setting on or off,
 * and brings the screen and stored preference in line with that result. It closes the progress
 * dialog, parses the "df" extra as JSON and branches on its "code" field. Only code 200 applies
 * the requested mode. Codes 1008 and 1004 and any other failure reset the switch to the value
 * returned by getSwitchOff.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.ui.dialog.ViscDialogBuilder;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AlroTecSetting;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class AlroTecResponseReceiver extends BroadcastReceiver {
    public final AlroTecSetting setting;

    public AlroTecResponseReceiver(AlroTecSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String responseData = intent.getStringExtra("df");
        AlroTecSetting.dismissProgressDialog(setting);
        // When the "mode" extra is missing, the default -1 counts as nonzero, so it is treated as
        // a request to turn the setting on.
        int mode = intent.getIntExtra("mode", -1);
        int code;
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            code = jsonObject.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not valid JSON, or that has no integer "code", becomes 500 and ends
            // up in the generic error branch.
            code = 500;
        }
        if (200 == code) {
            AlroTecSetting.updateSwitch(setting, mode != 0);
            PrefsStore.storeValue("ca", mode != 0);
            if (mode != 0) {
                ViscDialogBuilder viscDialogBuilder = new ViscDialogBuilder(setting.getActivity());
                viscDialogBuilder.message = setting.getString(R.string.sms_firewall_notifi_as_on);
                viscDialogBuilder.positiveListener = null;
                viscDialogBuilder.positiveText = setting.getString(R.string.ok);
                ViscDialog.create(viscDialogBuilder).show();
            }
        } else if (1008 == code) {
            AlroTecSetting.updateSwitch(setting, AlroTecSetting.getSwitchOff(setting));
            PrefsStore.storeValue("ca", AlroTecSetting.getSwitchOff(setting));
            ViscDialogBuilder viscDialogBuilder = new ViscDialogBuilder(setting.getActivity());
            viscDialogBuilder.setMessage(R.string.sms_firewall_setting_onoff_10times);
            viscDialogBuilder.setPositiveButton(R.string.ok, null);
            ViscDialog.create(viscDialogBuilder).show();
        } else if (code == 1004) {
            // Code 1004 only resets the switch and leaves the stored "ca" value unchanged, with no
            // message shown.
            AlroTecSetting.updateSwitch(setting, AlroTecSetting.getSwitchOff(setting));
        } else {
            AlroTecSetting.updateSwitch(setting, AlroTecSetting.getSwitchOff(setting));
            PrefsStore.storeValue("ca", AlroTecSetting.getSwitchOff(setting));
            Toast.makeText(setting.getActivity(), setting.getString(R.string.error_server), Toast.LENGTH_SHORT).show();
        }
    }
}
