package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.files.AppUtils;
import com.welrozo.mobilesecurity.R;

public class IgnoreListOverlayPermissionRunnable
implements Runnable {
    public final IgnoreListMenuItemListener owner;

    public IgnoreListOverlayPermissionRunnable(IgnoreListMenuItemListener overlayTask) {
        this.owner = overlayTask;
    }

    @Override
    public void run() {
        // Below API 23 canDrawOverlays does not exist and overlay access needs no runtime grant,
        // so the toast shows directly.
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this.owner.context)) {
            AppUtils.showToast(this.owner.context, this.owner.ignoreListMainMenuItemListener.fragment.getString(R.string.issue_config_introduction_title), this.owner.entry.getIntroText(this.owner.context));
            return;
        }
        // Ask the user to grant the draw-over-other-apps permission first
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(new StringBuilder("package:").append(this.owner.context.getPackageName()).toString()));
        intent.putExtra("content", this.owner.entry.getIntroText(this.owner.context));
        // Request code 1011 identifies this settings round trip in the fragment's result. The
        // settings screen returns no data, so the message waits in the fragment's introContent.
        this.owner.ignoreListMainMenuItemListener.fragment.introContent = this.owner.entry.getIntroText(this.owner.context);
        this.owner.ignoreListMainMenuItemListener.fragment.startActivityForResult(intent, 1011, null);
    }
}
