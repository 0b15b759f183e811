/*
 * Runs when the anti-spam delete dialog is confirmed. It keeps only the unchecked items in the
 * visible list and refreshes the adapter and empty state. It then starts a list update for the
 * fragment's current mode with action code 1.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import java.util.ArrayList;

import app.cache.model.AntiSpamItem;
import app.ui.dialog.ViscDialogBuilder;

public class AntiSpamDeleteListener implements ViscDialogBuilder.ViscDialogCallback {

    public final AntiSpamListFragment antiSpamFragment;

    public AntiSpamDeleteListener(AntiSpamListFragment fragment) {
        antiSpamFragment = fragment;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        ArrayList<String> numbersToSync = new ArrayList<>();
        ArrayList<AntiSpamItem> remainingNumbers = new ArrayList<>();

        // Unchecked items are kept for display and are also collected into numbersToSync. For
        // example, items A (checked), B and C leave B and C visible, and [B, C] is passed to
        // startListUpdate.
        for (int i = 0; i < AntiSpamListFragment.getVisibleNumbers(antiSpamFragment).size(); i++) {
            AntiSpamItem item = (AntiSpamItem) AntiSpamListFragment.getVisibleNumbers(antiSpamFragment).get(i);
            if (!item.checked) {
                numbersToSync.add(((AntiSpamItem) AntiSpamListFragment.getVisibleNumbers(antiSpamFragment).get(i)).number);
                remainingNumbers.add(item);
            }
        }

        // update visible numbers
        AntiSpamListFragment.getVisibleNumbers(antiSpamFragment).clear();
        // The survivors were gathered in a separate list first, so the visible list is never
        // changed while the loop is still indexing into it.
        AntiSpamListFragment.getVisibleNumbers(antiSpamFragment).addAll(remainingNumbers);
        antiSpamFragment.adapter.notifyDataSetChanged();
        antiSpamFragment.updateEmptyState();

        // action 1 = remove numbers
        AntiSpamListFragment.startListUpdate(antiSpamFragment.getActivity(), numbersToSync, AntiSpamListFragment.getMode(antiSpamFragment), 1);
    }
}
