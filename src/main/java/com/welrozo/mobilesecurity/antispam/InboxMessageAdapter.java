/*
 * Shows a list of PageRef items as inbox message rows in a RecyclerView. Each row shows the item's
 * title as its content, its url as the number and its formatted timestamp. The item's selected
 * flag chooses between a report button and a report-state label. Clicks on report go to a
 * ReportClickListener given the adapter, the item and the holder.
 */
package com.welrozo.mobilesecurity.antispam;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.cache.model.PageRef;
import app.files.AppUtils;

import app.sms.ReportClickListener;

import com.welrozo.mobilesecurity.R;

import java.util.List;

public class InboxMessageAdapter extends RecyclerView.Adapter {
    public List<PageRef> items;
    public Context context;
    public int selectedPosition = -1;

    public InboxMessageAdapter(Context context, List<PageRef> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's layout_ attributes from XML are not applied against
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_inbox_message, null, false);
        return new InboxMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InboxMessageViewHolder vh = (InboxMessageViewHolder) holder;
        PageRef item = items.get(position);
        vh.tvContent.setText(item.title);
        vh.tvTime.setText(AppUtils.formatTimestamp(item.timestamp));
        vh.tvNumber.setText(item.url);
        // Both branches set both views because holders are recycled and may still show another
        // item's state. GONE also removes the hidden view from layout.
        if (item.selected) {
            vh.tvReportState.setVisibility(View.VISIBLE);
            vh.btnReport.setVisibility(View.GONE);
        } else {
            vh.tvReportState.setVisibility(View.GONE);
            vh.btnReport.setVisibility(View.VISIBLE);
        }
        // A fresh listener is attached on each bind so it refers to the item now shown in this
        // holder, not one from an earlier position.
        vh.btnReport.setOnClickListener(new ReportClickListener(this, item, vh));
    }

    @Override
    public int getItemCount() {
        // items is held by reference, so after the list changes, the RecyclerView redraws only
        // once the adapter is notified.
        return items.size();
    }

    public static class InboxMessageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_number)
        public TextView tvNumber;
        @Bind(R.id.tv_content)
        public TextView tvContent;
        @Bind(R.id.tv_time)
        public TextView tvTime;
        @Bind(R.id.btn_report)
        public Button btnReport;
        @Bind(R.id.tv_report_state)
        public TextView tvReportState;

        public InboxMessageViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through the matching ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }
}
