/*
 * When the dialog is confirmed, deletes every history row of the current user from the firewall
 * database. It then empties the fragment's in-memory list, refreshes it, stops the refresh
 * indicator and invalidates the options menu.
 */
package app.ui.listeners;

import android.database.sqlite.SQLiteDatabase;

import com.welrozo.mobilesecurity.ui.AlroTecHistoryFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import android.support.v4.app.ActivityCompat;
import app.data.scan.FirewallDatabase;
import app.ui.dialog.ViscDialogBuilder;
import app.util2.PrefsStore;

public class SmsHistoryClearListener implements ViscDialogBuilder.ViscDialogCallback {

    public final AlroTecHistoryFragment historyFragment;

    public SmsHistoryClearListener(AlroTecHistoryFragment fragment) {
        this.historyFragment = fragment;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        FirewallDatabase dbHelper = FirewallDatabase.getInstance();
        SQLiteDatabase db = dbHelper.openDatabase();

        String whereClause = "user = ? ";
        // The user comes from preference key "ha", which defaults to an empty string. Only rows
        // whose user column equals that value are deleted.
        String[] whereArgs = new String[]{(String) PrefsStore.getValue("ha", "")};
        db.delete("history", whereClause, whereArgs);

        // Closed right after the delete, which pairs it with the openDatabase call above.
        dbHelper.closeDatabase();

        AlroTecHistoryFragment.getHistoryItems(historyFragment).clear();
        AlroTecHistoryFragment.refreshList(historyFragment);
        historyFragment.hideRefreshing();
        // Makes the activity rebuild its options menu now that the history is empty.
        ActivityCompat.invalidateOptionsMenu(historyFragment.getActivity());
    }
}
