package app.sms;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.cache.model.CacheRecord;

import com.welrozo.mobilesecurity.antispam.SpamMessageAdapter;
import com.welrozo.mobilesecurity.ui.dialog.AntiSpamDialog;

/**
 * A spam inbox row. In edit mode a tap ticks or unticks the row; otherwise it opens the record in
 * AntiSpamDialog ("da" = record, "dc" = position), with the adapter's listener as the callback.
 */
public class ItemClickListener implements View.OnClickListener {

    public final SpamMessageAdapter adapter;
    public final CacheRecord record;
    public final int position;

    public ItemClickListener(SpamMessageAdapter adapter, CacheRecord record, int position) {
        this.adapter = adapter;
        this.record = record;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (SpamMessageAdapter.isEditMode(adapter)) {
            record.setPinned(!record.pinned);
            adapter.notifyItemChanged(position);
            return;
        }
        AntiSpamDialog dialog = new AntiSpamDialog();
        Bundle args = new Bundle();
        args.putParcelable("da", record);
        args.putInt("dc", position);
        dialog.setArguments(args);
        dialog.callback = (AntiSpamDialog.AntiSpamCallback) SpamMessageAdapter.getListener(adapter);
        dialog.show(((FragmentActivity) adapter.context).getSupportFragmentManager(), AntiSpamDialog.TAG);
    }
}
