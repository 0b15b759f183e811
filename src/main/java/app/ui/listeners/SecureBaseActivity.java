/*
 * A base activity that binds views on create, starts the scan service, and offers a one-time
 * automatic database update. checkAutoUpdate acts only while the "dp" preference is true and then
 * clears it, so subclasses can call it repeatedly yet it runs once. Activity results with request
 * code 12121 are handled here and never reach the superclass.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import butterknife.ButterKnife;

import app.ui.drawer.CollapsibleActivity;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.antimalware.SuperScanService;
import com.welrozo.mobilesecurity.antimalware.UpdateDBService;
import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;

public abstract class SecureBaseActivity extends CollapsibleActivity {
    static {
        SecureBaseActivity.class.getSimpleName();
    }

    public void checkAutoUpdate() {
        // "dp" defaults to true, so a first call with the key not yet stored proceeds. "dl", also
        // defaulting to true, decides whether the UPDATE_AUTO service request is sent.
        if (((Boolean) PrefsStore.getValueWithContext("dp", true, this)).booleanValue()) {
            if (((Boolean) PrefsStore.getValueWithContext("dl", true, this)).booleanValue()) {
                Intent service = new Intent(this, UpdateDBService.class);
                service.setAction("com.welrozo.mobilesecurity.UPDATE_AUTO");
                startService(service);
            }
            // Both flags are written even when "dl" is false, so the check does not run again on
            // later calls.
            PrefsStore.storeValueWithContext("dn", true, this);
            PrefsStore.storeValueWithContext("dp", false, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 12121) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else if (resultCode == -1) {
            AntiTheftConfig.getConfig(this).registerGCM();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // From API 26, startForegroundService is required to start a service while the app may be
        // in the background, and the started service must then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(new Intent(getApplicationContext(), SuperScanService.class));
        } else {
            startService(new Intent(getApplicationContext(), SuperScanService.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
