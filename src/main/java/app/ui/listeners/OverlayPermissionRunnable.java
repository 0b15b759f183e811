package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.files.AppUtils;

import com.welrozo.mobilesecurity.R;

public class OverlayPermissionRunnable implements Runnable {
    public final ResolveMenuClickListener holder;

    public OverlayPermissionRunnable(ResolveMenuClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Below API 23 overlays need no runtime grant. If overlays are already allowed, only the
        // introduction toast is shown.
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this.holder.context)) {
            AppUtils.showToast(this.holder.context, this.holder.owner.fragment.getString(R.string.issue_config_introduction_title), this.holder.resolveItem.getIntroText(this.holder.context));
            return;
        }
        // Otherwise opens the overlay-permission screen for this package. The result returns to
        // the fragment under request code 1011; the settings screen returns no data, so the
        // message waits in the fragment's introContent.
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.holder.context.getPackageName()));
        intent.putExtra("content", this.holder.resolveItem.getIntroText(this.holder.context));
        this.holder.owner.fragment.introContent = this.holder.resolveItem.getIntroText(this.holder.context);
        this.holder.owner.fragment.startActivityForResult(intent, 1011, null);
    }
}
