/*
 * Builds the popup menu for one app entry in the ignore list. The entry is found by group and
 * child position through the fragment's group headers and issue groups. The menu, inflated from an
 * empty resource, gets uninstall, detail and remove-from-ignore-list items, and its clicks go to
 * an AppIgnoreMenuItemListener bound to that AppIssue.
 */
package app.ui.listeners;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import app.files.AppUtils;
import app.scan.core.model.issue.AppIssue;
import app.scan.core.model.issue.ThreatInfo;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.IgnoreListFragment;

import java.util.List;

public class AppIgnoreListMenuFactory
implements ThreatInfo.ChildItemMenuFactory {
    public final IgnoreListFragment fragment;

    public AppIgnoreListMenuFactory(IgnoreListFragment ignoreListFragment) {
        this.fragment = ignoreListFragment;
    }

    @Override
    public PopupMenu createMenu(Context context, View view, BaseExpandableListAdapter baseExpandableListAdapter, int n, int n2) {
        // Group position n picks a header string, which keys the map of issue lists, and child
        // position n2 indexes into that list. For example, n=1 and n2=0 take the first issue under
        // the second header.
        String string = (String)IgnoreListFragment.getGroupHeaders(this.fragment).get(n);
        AppIssue appIssue = (AppIssue)((List)IgnoreListFragment.getIssueGroups(this.fragment).get(string)).get(n2);
        PopupMenu popupMenu = new PopupMenu(context, view, Gravity.TOP | Gravity.END);
        popupMenu.getMenuInflater().inflate(R.menu.menu_empty, popupMenu.getMenu());
        Menu menu = popupMenu.getMenu();
        // Item ids 1, 2 and 3 are the values AppIgnoreMenuItemListener switches on, so they must
        // stay in step with it.
        menu.add(0, 1, 1, context.getString(R.string.uninstall));
        menu.add(0, 2, 2, context.getString(R.string.detail));
        menu.add(0, 3, 3, context.getString(R.string.resolve_menu_remove_ignore_list));
        AppUtils.setMenuItemTextSize(menu, context.getResources().getDimensionPixelSize(R.dimen.text_size_small));
        popupMenu.setOnMenuItemClickListener(new AppIgnoreMenuItemListener(this, context, appIssue));
        return popupMenu;
    }
}
