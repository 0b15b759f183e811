/*
 * Routes popup menu choices for an app issue in ResolveFragment by item id. Id 3 ignores the
 * issue's package and passes 1, the item key and the summary to a.a.c.b.f.a. Id 2 shows the virus
 * detail, and id 1 uninstalls the package.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.MenuItem;

import com.welrozo.mobilesecurity.ui.ResolveFragment;

import app.scan.core.model.issue.AppIssue;
import app.files.AppUtils;

/**
 * Handles menu item clicks for ResolveFragment.
 */
public class ResolveMenuItemListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {
    public final ResolveStaticMenuCreator owner;
    public final Context context;
    public final AppIssue item;

    public ResolveMenuItemListener(ResolveStaticMenuCreator owner, Context context, AppIssue item) {
        this.owner = owner;
        this.context = context;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Each id maps to exactly one action, and ids not listed fall through without doing
        // anything.
        switch (menuItem.getItemId()) {
            case 3:
                ResolveFragment.ignoreIssueFor(owner.fragment, item.packageName);
                a.a.c.b.f.a(1, item.key, item.summary);
                break;
            case 2:
                AppUtils.showVirusDetail(context, item);
                break;
            case 1:
                AppUtils.uninstallPackage(context, item);
                break;
        }

        // True is returned for every id, including unlisted ones, so PopupMenu treats the click as
        // handled and does not pass it on.
        return true;
    }
}
