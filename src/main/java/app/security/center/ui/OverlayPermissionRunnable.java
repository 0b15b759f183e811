/*
 * Runs after SecurityDialogListener has opened a configuration issue's settings, and presents the
 * issue's introduction. On Android M or later, when the app may not draw overlays, it opens the
 * system overlay-permission screen for this package with the introduction as an extra and asks for
 * a result with request code 1011. Otherwise it shows the introduction in a toast titled with the
 * issue_config_introduction_title string.
 */
package app.security.center.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.files.AppUtils;
import common.text.StringUtils;

import com.welrozo.mobilesecurity.R;

public class OverlayPermissionRunnable implements Runnable {

    public final Context context;
    public final SecurityDialogListener owner;

    public OverlayPermissionRunnable(SecurityDialogListener owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse(StringUtils.newBuilder("package:")
                            .append(context.getPackageName()).toString()));
            intent.putExtra("content",
                    owner.config.getIntroduction(owner.fragment.getActivity()));
            owner.fragment.startActivityForResult(intent, 1011, null);
        } else {
            AppUtils.showToast(context,
                    owner.fragment.getString(R.string.issue_config_introduction_title),
                    owner.config.getIntroduction(owner.fragment.getActivity()));
        }
    }
}
