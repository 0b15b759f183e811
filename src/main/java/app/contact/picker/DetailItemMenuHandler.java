/*
 * Shows a popup menu for one row of the standard contact detail list, offering edit (id 1) and
 * remove (id 2). It hands the chosen item and the row position to DetailMenuItemClickListener.
 */
package app.contact.picker;

import android.support.v7.widget.PopupMenu;

import android.view.Menu;
import android.view.View;

import app.files.AppUtils;
import app.files.BackupAdapter;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.synccontact.ui.DetailStandardContactFragment;

public class DetailItemMenuHandler implements BackupAdapter.ItemListener {
    public final DetailStandardContactFragment fragment;

    public DetailItemMenuHandler(DetailStandardContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemMenuClick(View view, int position) {
        // Gravity.TOP | Gravity.END
        PopupMenu popupMenu = new PopupMenu(fragment.getActivity(), view, 8388661);
        // The menu resource is inflated first; the two items are then added in code with orders 1
        // and 2, so edit sits above remove.
        popupMenu.getMenuInflater().inflate(R.menu.menu_empty, popupMenu.getMenu());
        Menu menu = popupMenu.getMenu();
        menu.add(0, 1, 1, fragment.getActivity().getString(R.string.backup_contact_stand_edit));
        menu.add(0, 2, 2, fragment.getActivity().getString(R.string.backup_contact_stand_remove));
        // Item text is set to the small text size dimension, converted to pixels.
        AppUtils.setMenuItemTextSize(menu, fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.text_size_small));
        // The row position is captured when the menu opens; the listener uses this index even if
        // the list changes before a choice is made.
        popupMenu.setOnMenuItemClickListener(new DetailMenuItemClickListener(this, position));
        popupMenu.show();
    }
}
