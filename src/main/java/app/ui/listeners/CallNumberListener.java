/*
 * Dialog confirm callback that places a phone call to the support number read from the config
 * singleton, launching the call from the anti-theft login activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.config.ConfigLoader;
import app.ui.dialog.ViscDialogBuilder;

public class CallNumberListener implements ViscDialogBuilder.ViscDialogCallback {
    public final AntiTheftLoginActivity activity;

    public CallNumberListener(AntiTheftLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        String phone = ConfigLoader.getInstance().getConfig().supportCall;
        // ACTION_CALL dials at once rather than opening the dialer, which on Android needs the
        // CALL_PHONE permission; the configured number goes into a tel: URI as it is.
        Intent intent = new Intent("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + phone));
        this.activity.startActivity(intent);
    }
}
