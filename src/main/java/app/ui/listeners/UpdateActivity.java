/*
 * Activity that starts a background thread running ServiceStarterRunnable when it is created. It
 * also holds logic to offer an app update from values kept in PrefsStore. checkUpdateVersion
 * compares a stored version code with the one from AntiTheftConfig. When the stored code is newer
 * and the update flag is set, it shows a ViscDialog with the version, a changelog in the device
 * language, an update button and a cancel button. isMyServiceRunning scans the running services
 * for a class name.
 */
package app.ui.listeners;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;
import app.util2.PrefsStore;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateActivity extends android.support.v7.app.AppCompatActivity {
    public Dialog updateDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The runnable receives this activity and runs on its own thread, off the main thread.
        Thread thread = new Thread(new ServiceStarterRunnable(this));
        thread.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void checkUpdateVersion() {
        getIntent().getBooleanExtra("update_version", false);

        boolean isUpdateVersion = (boolean) PrefsStore.getValueWithContext("na", false, this);
        int vmsVerCode = AntiTheftConfig.getConfig(this).getVMSVersionCode();
        // Defaulting to vmsVerCode makes a missing stored value equal to the current code, so the
        // greater-than test fails and no dialog is shown.
        int updateVerCode = (int) PrefsStore.getValueWithContext("nb", vmsVerCode, this);
        if (updateVerCode > vmsVerCode && isUpdateVersion) {
            String updateVerStr = (String) PrefsStore.getValueWithContext("nc", "", this);
            String downloadUrl = (String) PrefsStore.getValueWithContext("nd", "", this);
            String changeLog = (String) PrefsStore.getValueWithContext("ne", "", this);
            // getLanguage gives the language code, such as en, and that code selects the array
            // under the same key in the changelog JSON.
            String localeStr = Locale.getDefault().getLanguage();
            StringBuffer stringBuffer = new StringBuffer();
            try {
                // For an English device, a changelog of {"en":["Fix A","Fix B"]} becomes "Fix
                // A<br>Fix B<br>". If the text is not JSON or has no entry for the language, the
                // exception is logged and the buffer stays empty or partial, and the dialog still
                // shows.
                JSONObject jsonObject = new JSONObject(changeLog);
                JSONArray jsonArray = jsonObject.getJSONArray(localeStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    stringBuffer.append(jsonArray.getString(i));
                    stringBuffer.append("<br>");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ViscDialogBuilder dBuilder = new ViscDialogBuilder(this);
            dBuilder.autoDismiss = true;
            // The version string and the changelog joined with br tags fill the two format
            // arguments of the title string resource.
            dBuilder.message = getString(R.string.update_new_version_dialog_title, updateVerStr, stringBuffer.toString());

            String updateText = getString(R.string.btn_update);
            // The positive listener is given downloadUrl; the neutral button uses the cancel text
            // with HomeCancelDismisser.
            dBuilder.positiveListener = new SpamReportConfirmListener(this, downloadUrl);
            dBuilder.positiveText = updateText;
            String cancelText = getString(R.string.btn_cancel);
            dBuilder.neutralListener = new HomeCancelDismisser(this);
            dBuilder.neutralText = cancelText;

            updateDialog = ViscDialog.create(dBuilder);
            updateDialog.show();
        }
    }

    final boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the list without a practical limit. The comparison uses the
        // fully qualified class name, so classes with the same simple name in different packages
        // are not confused.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
