/*
 * Acts on the detail popup choice for one row. Id 1 opens the edit dialog for that position; id 2
 * removes the contact at that position and refreshes the list and its empty state.
 */
package app.contact.picker;

import android.support.v7.widget.PopupMenu;

import android.view.MenuItem;

import com.welrozo.mobilesecurity.synccontact.ui.DetailStandardContactFragment;

public class DetailMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final DetailItemMenuHandler parent;
    public final int position;

    public DetailMenuItemClickListener(DetailItemMenuHandler parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 1:
                DetailStandardContactFragment.showEditDialog(parent.fragment, position);
                break;
            case 2:
                // Removal, a full adapter refresh and the empty-state update run in this order, so
                // the empty view reflects the shortened list.
                DetailStandardContactFragment.getContacts(parent.fragment).remove(position);
                DetailStandardContactFragment.getAdapter(parent.fragment).notifyDataSetChanged();
                DetailStandardContactFragment.updateEmptyState(parent.fragment);
                break;
        }
        // True is returned for any item id, so every click counts as handled.
        return true;
    }
}
