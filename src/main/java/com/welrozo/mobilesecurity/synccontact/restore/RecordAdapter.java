/*
 * Feeds a RecyclerView one row per restore record, showing the record's formatted time and two
 * icons for where that backup is kept. onCreateViewHolder inflates the row, and the ViewHolder
 * binds its views through ButterKnife. onBindViewHolder then fills those views from the record at
 * that position.
 */
package com.welrozo.mobilesecurity.synccontact.restore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import sync.restore.view.RecordClickListener;
import sync.restore.view.RestoreRecord;

import com.welrozo.mobilesecurity.R;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter {
    public ItemClickListener itemClickListener;
    public List<RestoreRecord> records = new ArrayList<>();
    public Context context;

    public interface ItemClickListener {
        void onItemMenuClick(View view, int position);
    }

    /**
     * The adapter keeps the caller's list reference rather than a copy, so a null list only fails
     * later, in getItemCount.
     */
    public RecordAdapter(Context context, List<RestoreRecord> objs) {

        this.context = context;
        this.records = objs;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = View.inflate(context, R.layout.item_restore_contact, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        RestoreRecord obj = records.get(i);
        ViewHolder holder = (ViewHolder) viewHolder;
        // A new RecordClickListener is set on every bind and carries the adapter and the position
        // current at bind time.
        holder.itemView.setOnClickListener(new RecordClickListener(this, i));
        holder.tvTime.setText(obj.getFormattedTime());
        // bit 1: stored locally, bit 2: stored on cloud
        if ((obj.type & 1) > 0) {
            holder.imgLocal.setImageResource(R.drawable.ic_backup_local);
        } else {
            holder.imgLocal.setImageResource(R.drawable.ic_backup_no_local);
        }
        // Example: type 3 has both bits set and shows both stored icons, while type 0 shows the
        // local and cloud icons for no backup.
        if ((obj.type & 2) > 0) {
            holder.imgCloud.setImageResource(R.drawable.ic_backup_cloud);
        } else {
            holder.imgCloud.setImageResource(R.drawable.ic_backup_no_cloud);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imgv_local)
        public ImageView imgLocal;
        @Bind(R.id.imgv_cloud)
        public ImageView imgCloud;
        @Bind(R.id.tv_time)
        public TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
