/*
 * Carries out the choice made in an app ignore-list popup for one AppIssue: id 1 uninstalls the
 * package, id 2 shows its detail, and id 3 takes it off the ignore list. Every path returns true,
 * so the click counts as handled even for an unknown id.
 */
package app.ui.listeners;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import a.a.c.b.f;
import app.files.AppUtils;
import app.scan.core.model.issue.AppIssue;
import com.welrozo.mobilesecurity.ui.IgnoreListFragment;

public class AppIgnoreMenuItemListener
implements PopupMenu.OnMenuItemClickListener {
    public final Context context;
    public final AppIssue ignoreItem;
    public final AppIgnoreListMenuFactory parent;

    public AppIgnoreMenuItemListener(AppIgnoreListMenuFactory appIgnoreListMenuFactory, Context context, AppIssue appIssue) {
        this.parent = appIgnoreListMenuFactory;
        this.context = context;
        this.ignoreItem = appIssue;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            default: {
                return true;
            }
            // The list is refreshed and f.a is called with -1 and the issue's key and summary only
            // when unignorePathFor returns true for the package name.
            case 3: {
                if (!IgnoreListFragment.unignorePathFor(this.parent.fragment, this.ignoreItem.packageName)) return true;
                {
                    IgnoreListFragment.refresh(this.parent.fragment);
                    f.a(-1, this.ignoreItem.key, this.ignoreItem.summary);
                    return true;
                }
            }
            case 2: {
                AppUtils.showVirusDetail(this.context, this.ignoreItem);
                return true;
            }
            // Id 1 has no body of its own and falls through to the uninstall call after the
            // switch.
            case 1: 
        }
        AppUtils.uninstallPackage(this.context, this.ignoreItem);
        return true;
    }
}
