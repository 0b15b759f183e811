package app.ui.listeners;

import android.os.Handler;

import app.ui.dialog.ViscDialogBuilder;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.ui.SplashActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

/**
 * Confirm callback for the privacy policy dialog on the splash screen. It records that the policy
 * was shown, then opens the main screen after 500 ms if privacy is accepted, or otherwise
 * reinitialises the views of the splash dialog manager.
 */
public class PolicyAcceptCallback implements ViscDialogBuilder.ViscDialogCallback{

    public final SplashActivity activity;

    public PolicyAcceptCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        // The flag is stored first, so it is saved on both branches below.
        PrefsStore.storeValue("show_policy", 1);
        if (SplashActivity.getPrivacyAccepted(this.activity)) {
            new Handler().postDelayed(new DelayedOpenMainTask(this), 500);
        } else {
            SplashActivity.getDialogManager(this.activity).initViews();
        }
    }
}
