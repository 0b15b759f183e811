/*
 * RecyclerView adapter that lists spam messages stored as CacheRecord items, drawing on its
 * LoadMoreAdapter base. Each row maps record fields to views: expired marks a reported message,
 * title the sender name, url the message text, createdAt the time and pinned the selection
 * checkbox. The editMode flag decides whether the checkbox takes up room, and row clicks go to an
 * ItemClickListener that receives this adapter, the record and its position. The static accessors
 * expose editMode and listener for a given adapter instance.
 */
package com.welrozo.mobilesecurity.antispam;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.files.AppUtils;
import app.security.center.adapter.LoadMoreAdapter;
import app.sms.ItemClickListener;
import app.cache.model.CacheRecord;
import app.ui.listener.Marker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

import java.util.List;

public class SpamMessageAdapter extends LoadMoreAdapter {

    private static final String TAG = SpamMessageAdapter.class.getSimpleName();

    /**
     * Same list object as the one handed to the base class, so changes to it are seen by both.
     */
    public List<CacheRecord> items4;
    public Context context;
    public boolean editMode = false;
    public Marker listener;

    public SpamMessageAdapter(Context context, List<CacheRecord> items) {
        super(items);
        this.context = context;
        this.items4 = items;
        showProgress = true;
    }

    public static boolean isEditMode(SpamMessageAdapter adapter) {
        return adapter.editMode;
    }

    public static Marker getListener(SpamMessageAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        // The count comes only from items4.
        return items4.size();
    }

    @Override
    public long getItemId(int position) {

        // Ids equal positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent means the layout's root layout_ attributes are not applied
        // against the RecyclerView.
        View inflate = View.inflate(context, R.layout.item_spam_message, null);
        return new SpamMessageViewHolder(inflate);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        CacheRecord model = items4.get(position);
        // Null entries are skipped without touching the holder's views.
        if (model == null) {
            return;
        }
        SpamMessageViewHolder spamMessageViewHolder = (SpamMessageViewHolder) holder;

        // Both branches set every color and visibility because holders are recycled and would
        // otherwise keep the previous row's state; reported rows turn grey and show the state
        // label, while INVISIBLE keeps the time's space in the layout.
        if (model.expired) { // reported
            spamMessageViewHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.disable));
            spamMessageViewHolder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.disable));
            spamMessageViewHolder.tvTinyMessage.setTextColor(ContextCompat.getColor(context, R.color.disable));
            spamMessageViewHolder.tvReportState.setVisibility(View.VISIBLE);
            spamMessageViewHolder.tvTime.setVisibility(View.INVISIBLE);
        } else { // not reported
            spamMessageViewHolder.tvName.setTextColor(ContextCompat.getColor(context,
                    R.color.text_default_inwhite));
            spamMessageViewHolder.tvTime.setTextColor(ContextCompat.getColor(context,
                    R.color.text_default_inwhite));
            spamMessageViewHolder.tvTinyMessage.setTextColor(ContextCompat.getColor(context,
                    R.color.text_default_inwhite));
            spamMessageViewHolder.tvReportState.setVisibility(View.GONE);
            spamMessageViewHolder.tvTime.setVisibility(View.VISIBLE);
        }
        spamMessageViewHolder.tvName.setText(model.title);
        spamMessageViewHolder.tvTinyMessage.setText(model.url);
        spamMessageViewHolder.tvTime.setText(AppUtils.formatTimestamp(model.createdAt));
        int marginHor;
        // The cast assumes the checkbox sits in a parent whose params are MarginLayoutParams;
        // otherwise it throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                spamMessageViewHolder.cbSelection.getLayoutParams();
        // Outside edit mode the checkbox is collapsed to width 0 with no right margin, so it is
        // hidden without changing its visibility; in edit mode it wraps its content and gets the
        // item_antispam_margin_horizontal dimension as right margin.
        if (editMode) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            marginHor = context.getResources().getDimensionPixelSize(R.dimen.item_antispam_margin_horizontal);
        } else {
            layoutParams.width = 0;
            marginHor = 0;
        }
        layoutParams.rightMargin = marginHor;
        spamMessageViewHolder.cbSelection.setLayoutParams(layoutParams);
        // The checked state is read from pinned on every bind, so selection survives recycling
        // only if the click handling writes it back to the record.
        spamMessageViewHolder.cbSelection.setChecked(model.pinned);

        // A new listener is made on each bind and keeps the record and position from this bind.
        spamMessageViewHolder.layout.setOnClickListener(new ItemClickListener(this, model, position));
    }

    @Override
    public int getItemType(int position) {

        // Every row reports view type 10 to the base class.
        return 10;
    }

    public static class SpamMessageViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout)
        public View layout;

        @Bind(R.id.tv_time)
        public TextView tvTime;

        @Bind(R.id.tv_name)
        public TextView tvName;

        @Bind(R.id.tv_tiny_message)
        public TextView tvTinyMessage;

        @Bind(R.id.tv_report_state)
        public TextView tvReportState;

        @Bind(R.id.cb_selection)
        public CheckBox cbSelection;

        public SpamMessageViewHolder(View itemView) {
            super(itemView);

            // Fills the @Bind fields from itemView by their ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
