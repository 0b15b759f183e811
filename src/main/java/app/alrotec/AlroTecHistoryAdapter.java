/*
 * Shows SMS history entries in a load-more RecyclerView list, one row per SmsHistoryItem with its
 * number, message text and formatted time. The adapter keeps the same list it hands to
 * LoadMoreAdapter and inflates one row layout for every item. Each row is wired to a
 * HistoryItemClickListener that captures the row's position at bind time.
 */
package app.alrotec;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.security.center.adapter.LoadMoreAdapter;
import app.files.AppUtils;

import com.welrozo.mobilesecurity.R;

import java.util.List;

public class AlroTecHistoryAdapter extends LoadMoreAdapter {
    /**
     * HistoryItemClickListener reads this on each click and casts it to SmsHistoryListener, so it
     * must hold one of those before any row is tapped.
     */
    public HistoryHost host;
    public List<SmsHistoryItem> items;

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public TextView numberView;
        public TextView timeView;

        public HistoryViewHolder(View view) {
            super(view);
            this.numberView = (TextView) view.findViewById(R.id.tv_number);
            this.contentView = (TextView) view.findViewById(R.id.tv_content);
            this.timeView = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    public interface HistoryHost {
    }

    public AlroTecHistoryAdapter(List<SmsHistoryItem> items) {
        super(items);
        this.items = items;
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // IDs equal positions, so an ID names a slot in the list rather than a particular message.
        return (long) position;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.items != null) {
            SmsHistoryItem item = (SmsHistoryItem) this.items.get(position);
            HistoryViewHolder vh = (HistoryViewHolder) holder;
            vh.itemView.setOnClickListener(new HistoryItemClickListener(this, position));
            vh.contentView.setText(item.content);
            vh.numberView.setText(item.number);
            vh.timeView.setText(AppUtils.formatTimestamp(item.time));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(View.inflate(parent.getContext(), R.layout.item_sms_firewall_history, null));
    }

    @Override
    public int getItemType(int position) {
        return 100;
    }
}
