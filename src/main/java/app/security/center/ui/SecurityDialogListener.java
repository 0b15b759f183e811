/*
 * Dialog callback for one configuration issue. On confirm it does nothing while the SC_ALERT pro
 * feature is locked. Otherwise it opens the issue's settings and, when the issue has a non-empty
 * introduction, posts an OverlayPermissionRunnable 300 ms later to present it.
 */
package app.security.center.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.config.ProFeature;
import app.license.FeatureGate;
import app.securitycenter.issue.ConfigIssue;
import app.ui.dialog.ViscDialogBuilder;

import com.welrozo.mobilesecurity.security_center.ui.SecurityCenterFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class SecurityDialogListener implements ViscDialogBuilder.ViscDialogCallback {

    public final ConfigIssue config;
    public final SecurityCenterFragment fragment;

    public SecurityDialogListener(SecurityCenterFragment fragment, ConfigIssue config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        if (FeatureGate.getInstance().isFeatureLocked(fragment.getActivity(), ProFeature.SC_ALERT)) {
            return;
        }

        this.config.openSettings(fragment.getActivity());

        final Context applicationContext = fragment.getActivity().getApplicationContext();
        if (!TextUtils.isEmpty(this.config.getIntroduction(this.fragment.getActivity()))) {
            // A Handler built with no arguments uses the calling thread's looper, so the runnable
            // runs on the thread that ran this callback, after the 300 ms delay.
            new Handler().postDelayed(
                    new OverlayPermissionRunnable(this, applicationContext), 300);
        }
    }

}
