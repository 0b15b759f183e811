/*
 * Shows the restore/delete popup for a backup record row. The popup is anchored to the row's menu
 * icon rather than the whole row. The choice and row position go to RestoreItemMenuClickListener.
 */
package app.contact.picker;

import android.support.v7.widget.PopupMenu;

import android.view.Menu;
import android.view.View;

import app.files.AppUtils;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.synccontact.restore.RecordAdapter;
import com.welrozo.mobilesecurity.synccontact.ui.RestoreContactFragment2;

public class RestoreItemMenuHandler implements RecordAdapter.ItemClickListener {
    public final RestoreContactFragment2 fragment;

    public RestoreItemMenuHandler(RestoreContactFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemMenuClick(View view, int position) {
        // Gravity.TOP | Gravity.END
        PopupMenu popupMenu = new PopupMenu(fragment.getActivity(), view.findViewById(R.id.imgv_menu), 8388661);
        // Inflates the menu resource, then adds restore (id 1, order 1) and delete (id 2, order
        // 2); RestoreItemMenuClickListener switches on these ids.
        popupMenu.getMenuInflater().inflate(R.menu.menu_empty, popupMenu.getMenu());
        Menu menu = popupMenu.getMenu();
        menu.add(0, 1, 1, fragment.getActivity().getString(R.string.backup_contact_restore_restore));
        menu.add(0, 2, 2, fragment.getActivity().getString(R.string.backup_contact_restore_del));
        // Item text uses the small text size dimension, in pixels.
        AppUtils.setMenuItemTextSize(menu, fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.text_size_small));
        popupMenu.setOnMenuItemClickListener(new RestoreItemMenuClickListener(this, position));
        popupMenu.show();
    }
}
