/*
 * Builds the popup menu for one app issue in the resolve list. The group position selects a
 * header, the header keys the map of issue lists, and the child position selects the AppIssue. The
 * popup offers three items with ids 1 to 3 in small text and passes clicks to a
 * ResolveMenuItemListener holding the context and that issue.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import app.files.AppUtils;
import app.scan.core.model.issue.AppIssue;
import app.scan.core.model.issue.ThreatInfo;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.ResolveFragment;

import android.support.v7.widget.PopupMenu;

import java.util.List;

public class ResolveStaticMenuCreator implements ThreatInfo.ChildItemMenuFactory {
    public final ResolveFragment fragment;

    public ResolveStaticMenuCreator(ResolveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public PopupMenu createMenu(Context context, View anchor, BaseExpandableListAdapter adapter, int groupPosition, int childPosition) {
        String groupHeader = (String) ResolveFragment.getGroupHeaders(this.fragment).get(groupPosition);
        // The element is cast to AppIssue, so this factory suits only groups whose lists hold app
        // issues.
        AppIssue item = (AppIssue) ((List) ResolveFragment.getGroupedIssues(this.fragment).get(groupHeader)).get(childPosition);
        PopupMenu popup = new PopupMenu(context, anchor, Gravity.TOP | Gravity.END);
        popup.getMenuInflater().inflate(R.menu.menu_empty, popup.getMenu());
        Menu menu = popup.getMenu();
        // Titles are read from the passed context, so they follow that context's resources and
        // locale; ids 1 to 3 also set the display order.
        menu.add(0, 1, 1, context.getString(R.string.resolve));
        menu.add(0, 2, 2, context.getString(R.string.detail));
        menu.add(0, 3, 3, context.getString(R.string.resolve_menu_add_ignore_list));
        AppUtils.setMenuItemTextSize(menu, context.getResources().getDimensionPixelSize(R.dimen.text_size_small));
        popup.setOnMenuItemClickListener(new ResolveMenuItemListener(this, context, item));
        return popup;
    }
}
