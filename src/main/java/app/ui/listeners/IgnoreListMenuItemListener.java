package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import app.config.ProFeature;
import app.files.AppUtils;
import app.license.FeatureGate;
import app.scan.core.model.issue.ConfigIssue;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.IgnoreListFragment;

/**
 * Runs the action picked from an ignore-list popup for one ConfigIssue. Id 1 resolves the issue
 * through settings, id 2 shows its details, and id 3 removes it from the ignore list.
 */
public class IgnoreListMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final IgnoreListMenuFactory ignoreListMainMenuItemListener;
    public final ConfigIssue entry;
    public final Context context;

    public IgnoreListMenuItemListener(IgnoreListMenuFactory ignoreListMainMenuItemListener, ConfigIssue entry, Context context) {
        this.ignoreListMainMenuItemListener = ignoreListMainMenuItemListener;
        this.entry = entry;
        this.context = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 1:
                // Resolving is skipped when the RESOLVE_ISSUE feature is locked, so the delayed
                // runnable is not posted either.
                if (!FeatureGate.getInstance().isFeatureLocked(ignoreListMainMenuItemListener.fragment.getActivity(), ProFeature.RESOLVE_ISSUE)) {
                    try {
                        ignoreListMainMenuItemListener.fragment.startActivity(entry.getSettingsIntent(), null);
                    } catch (Exception e) {
                        // If the issue's own settings intent cannot be started, the general
                        // application settings screen is opened instead.
                        ignoreListMainMenuItemListener.fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS), null);
                    }
                    // Posted 300 ms after the settings activity has been launched.
                    new Handler().postDelayed(new IgnoreListOverlayPermissionRunnable(this), 300);
                }
                break;
            case 2:
                AppUtils.showInfoDialog(context, entry.detail, entry.getDetailText(context), ignoreListMainMenuItemListener.fragment.getString(R.string.ok));
                break;
            case 3:
                // The list is refreshed only when removing the path reports success.
                if (IgnoreListFragment.unignorePathFor(ignoreListMainMenuItemListener.fragment, entry.key)) {
                    IgnoreListFragment.refresh(ignoreListMainMenuItemListener.fragment);
                }
                break;
            default:
                break;
        }
        // Returns true for every item, including unknown ids, so the click always counts as
        // consumed.
        return true;
    }
}
