/*
 * Handles the three entries of a resolve issue's popup menu by item id. Id 1 opens the issue's
 * settings screen unless the RESOLVE_ISSUE feature is locked. Id 2 shows the issue's detail text
 * in an info dialog. Id 3 passes the issue key to ResolveFragment.ignoreIssueFor. The ids match
 * those set in ResolveMenuFactory.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.MenuItem;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.ResolveFragment;

import android.support.v7.widget.PopupMenu;
import app.config.ProFeature;
import app.files.AppUtils;
import app.license.FeatureGate;
import app.scan.core.model.issue.ConfigIssue;

public class ResolveMenuClickListener implements PopupMenu.OnMenuItemClickListener {

    public final ResolveMenuFactory owner;
    public final ConfigIssue resolveItem;
    public final Context context;

    public ResolveMenuClickListener(ResolveMenuFactory owner, ConfigIssue resolveItem, Context context) {
        this.owner = owner;
        this.resolveItem = resolveItem;
        this.context = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // When the feature is locked, item 1 does nothing in this listener.
                if (!FeatureGate.getInstance().isFeatureLocked(owner.fragment.getActivity(), ProFeature.RESOLVE_ISSUE)) {
                    try {
                        // If the issue's own settings intent can't be started, the general
                        // application settings screen opens instead.
                        owner.fragment.startActivity(resolveItem.getSettingsIntent(), null);
                    } catch (Exception ignored) {
                        owner.fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS), null);
                    }
                    // The OverlayPermissionRunnable is posted 300 ms later on a Handler for the
                    // calling thread, after the settings screen has been launched.
                    new Handler().postDelayed(new OverlayPermissionRunnable(this), 300);
                }
                break;
            case 2:
                AppUtils.showInfoDialog(context, resolveItem.detail, resolveItem.getDetailText(context), owner.fragment.getString(R.string.ok));
                break;
            case 3:
                ResolveFragment.ignoreIssueFor(owner.fragment, resolveItem.key);
                break;
            default:
                break;
        }
        // Returns true for every id, including unknown ones, so every menu click counts as
        // handled.
        return true;
    }
}
