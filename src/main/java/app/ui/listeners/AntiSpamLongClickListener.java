/*
 * Handles long presses in the anti-spam list. Unless a command is still pending, it toggles the
 * pressed item's checked flag and switches the adapter to mode 1. It then redraws the list, tells
 * each mode listener the new mode, and broadcasts the selection state.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import c.e.a.sms.antispam.AntiSpamAdapter;
import app.util2.AppUtils;
import app.cache.model.AntiSpamItem;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;

public class AntiSpamLongClickListener implements AdapterView.OnItemLongClickListener {
    public final AntiSpamListFragment fragment;

    public AntiSpamLongClickListener(AntiSpamListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A lastSentFlag of -1 means no command is pending. Any other value blocks selection: a
        // short message names that command, and the press is consumed by returning true.
        if (AntiSpamListFragment.lastSentFlag != -1) {
            AppUtils.showShortMessage(this.fragment.getActivity(), this.fragment.getString(R.string.waiting_excute_cmd, AntiSpamListFragment.getCommandLabel(this.fragment, AntiSpamListFragment.lastSentFlag)));
            return true;
        }
        // The position indexes the visible list, so the toggle applies to the item shown in the
        // pressed row.
        AntiSpamItem en = (AntiSpamItem) AntiSpamListFragment.getVisibleNumbers(this.fragment).get(position);
        ((AntiSpamItem) AntiSpamListFragment.getVisibleNumbers(this.fragment).get(position)).checked = !en.checked;
        AntiSpamAdapter adapter = this.fragment.adapter;
        adapter.mode = 1;
        adapter.notifyDataSetChanged();
        for (AntiSpamAdapter.ModeChangeListener listener : adapter.listeners) {
            listener.onModeChanged(adapter.mode);
        }
        // The broadcast carries a count of 1. Its second flag is true only when the visible list
        // holds exactly one item.
        AntiSpamAdapter.sendUpdateBroadcast(this.fragment.getActivity(), 1, AntiSpamListFragment.getVisibleNumbers(this.fragment).size() == 1);
        return false;
    }
}
