package c.e.a.sms.antispam;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.cache.model.AntiSpamItem;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a number list (type: blacklist -1, whitelist 1, SMS firewall whitelist 11). Mode 0 is the
 * plain list, where a checked row is only highlighted; mode 1 is the select mode for delete, where
 * each row shows its checkbox and a tap toggles it.
 */
public class AntiSpamAdapter extends BaseAdapter {

    /**
     * Told each time the adapter enters (1) or leaves (0) select mode.
     */
    public interface ModeChangeListener {
        void onModeChanged(int mode);
    }

    public final AntiSpamListFragment fragment;
    public final List<AntiSpamItem> items;
    public int mode = 0;
    public List<ModeChangeListener> listeners = new ArrayList<>();

    public AntiSpamAdapter(AntiSpamListFragment fragment, List<AntiSpamItem> items, int type) {
        this.fragment = fragment;
        this.items = items;
    }

    public void addListener(ModeChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Tells the screen's selection bar how many rows are checked and whether that is all of them
     * (local ACTION_UPDATE_UI, "db" = count, "ng" = all).
     */
    public static void sendUpdateBroadcast(Context context, int count, boolean all) {
        Intent intent = new Intent("com.welrozo.mobilesecurity.ACTION_UPDATE_UI");
        intent.putExtra("db", count);
        intent.putExtra("ng", all);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void setAllChecked(boolean checked) {
        for (AntiSpamItem item : items) {
            item.checked = checked;
        }
        notifyDataSetChanged();
    }

    /**
     * The select-all box. Unticking it clears the rows only when all were ticked, so the box
     * going off because one row was unticked leaves the other rows as they are.
     */
    public void setSelectAll(boolean checked) {
        if (mode != 1 || (!checked && checkedCount() < items.size())) {
            return;
        }
        setAllChecked(checked);
        sendUpdateBroadcast(fragment.getActivity(), checkedCount(), checked && !items.isEmpty());
    }

    /**
     * Leaves select mode with nothing checked.
     */
    public void exitSelectMode() {
        mode = 0;
        setAllChecked(false);
        for (ModeChangeListener listener : listeners) {
            listener.onModeChanged(mode);
        }
    }

    public int checkedCount() {
        int count = 0;
        for (AntiSpamItem item : items) {
            if (item.checked) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(parent.getContext(), R.layout.item_anti_spam_number, null);
        }
        final AntiSpamItem item = items.get(position);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_selection);
        // Without a contact name the number takes the name line.
        tvName.setText(TextUtils.isEmpty(item.name) ? item.number : item.name);
        tvNumber.setText(item.number);
        tvNumber.setVisibility(TextUtils.isEmpty(item.name) ? View.GONE : View.VISIBLE);
        checkBox.setChecked(item.checked);
        checkBox.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        view.setBackgroundColor(mode == 0 && item.checked
                ? ContextCompat.getColor(parent.getContext(), R.color.antispam_row_highlight) : 0);
        if (mode == 1) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.checked = !item.checked;
                    notifyDataSetChanged();
                    int count = checkedCount();
                    sendUpdateBroadcast(fragment.getActivity(), count, count == items.size());
                }
            });
        } else {
            // A plain row leaves taps and long presses to the list's own listeners.
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        return view;
    }
}
