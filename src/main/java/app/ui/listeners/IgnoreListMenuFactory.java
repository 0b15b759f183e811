package app.ui.listeners;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import app.files.AppUtils;
import app.scan.core.model.issue.ConfigIssue;
import app.scan.core.model.issue.ThreatInfo;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.IgnoreListFragment;

import java.util.List;

/**
 * Builds the popup menu for one child row of the ignore list. It finds the ConfigIssue by taking
 * the group header at groupPosition, getting that header's list from the fragment's issue map, and
 * then taking the entry at childPosition. It adds three items with ids 1 to 3, scales their text
 * size, and passes the chosen issue to IgnoreListMenuItemListener, which acts on those ids.
 */
public class IgnoreListMenuFactory implements ThreatInfo.ChildItemMenuFactory {
    public final IgnoreListFragment fragment;
    public IgnoreListMenuFactory(IgnoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public PopupMenu createMenu(Context context, View anchorView, BaseExpandableListAdapter adapter, int groupPosition, int childPosition) {
        String gHeader = IgnoreListFragment.getGroupHeaders(fragment).get(groupPosition);
        List<ConfigIssue> listIssues = IgnoreListFragment.getIssueGroups(fragment).get(gHeader);
        // The positions come from the adapter and must be in range for this header's list, or get
        // throws.
        ConfigIssue currentItem = listIssues.get(childPosition);
        PopupMenu menu = new PopupMenu(context, anchorView, Gravity.TOP | Gravity.END);
        menu.getMenuInflater().inflate(R.menu.menu_empty, menu.getMenu());
        Menu menuPopup = menu.getMenu();
        // These ids must match the switch cases in IgnoreListMenuItemListener.onMenuItemClick.
        menuPopup.add(Menu.NONE, 1, 1, context.getString(R.string.resolve));
        menuPopup.add(Menu.NONE, 2, 2, context.getString(R.string.detail));
        menuPopup.add(Menu.NONE, 3, 3, context.getString(R.string.resolve_menu_remove_ignore_list));
        AppUtils.setMenuItemTextSize(menuPopup, context.getResources().getDimensionPixelSize(R.dimen.text_size_small));
        menu.setOnMenuItemClickListener(new IgnoreListMenuItemListener(this, currentItem, context));
        return menu;
    }
}
