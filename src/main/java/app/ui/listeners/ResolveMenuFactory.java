/*
 * Builds the popup menu for one child row of the resolve fragment's expandable list. It finds the
 * row's ConfigIssue through the fragment's group headers and grouped issue map. It then adds the
 * resolve, detail and ignore entries with ids 1 to 3 and sets their text size. Last, it attaches a
 * ResolveMenuClickListener bound to that issue.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.ResolveFragment;

import java.util.List;

import android.support.v7.widget.PopupMenu;
import app.files.AppUtils;
import app.scan.core.model.issue.ConfigIssue;
import app.scan.core.model.issue.ThreatInfo;

public class ResolveMenuFactory implements ThreatInfo.ChildItemMenuFactory {

    public final ResolveFragment fragment;

    public ResolveMenuFactory(ResolveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public PopupMenu createMenu(Context context, View parent, BaseExpandableListAdapter adapter, final int groupPosition, final int childPosition) {
        // groupPosition picks the group's header, which is the key into the grouped map;
        // childPosition picks the issue in that group's list. For example, group 1 and child 0
        // give the first issue under the second header.
        String group = (String) ResolveFragment.getGroupHeaders(fragment).get(groupPosition);
        final ConfigIssue resolveItem = (ConfigIssue) ((List) ResolveFragment.getGroupedIssues(fragment).get(group)).get(childPosition);
        // Anchored to the clicked row and aligned to its top end.
        PopupMenu popup = new PopupMenu(context, parent, Gravity.END | Gravity.TOP);
        popup.getMenuInflater().inflate(R.menu.menu_empty, popup.getMenu());

        // Fixed entries: resolve, detail, add to ignore list
        Menu menu = popup.getMenu();
        // Ids 1, 2 and 3 are the cases that ResolveMenuClickListener switches on. The order
        // argument keeps the entries in that sequence.
        menu.add(0, 1, 1, context.getString(R.string.resolve));
        menu.add(0, 2, 2, context.getString(R.string.detail));
        menu.add(0, 3, 3, context.getString(R.string.resolve_menu_add_ignore_list));

        // Apply the small text size to the menu items
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_small);
        AppUtils.setMenuItemTextSize(menu, textSize);
        popup.setOnMenuItemClickListener(new ResolveMenuClickListener(ResolveMenuFactory.this, resolveItem, context));

        return popup;
    }
}
