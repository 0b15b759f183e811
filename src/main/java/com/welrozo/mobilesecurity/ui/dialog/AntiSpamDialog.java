/*
 * Shows one spam record and lets the user delete or report it. onViewCreated reads arguments "da"
 * (a CacheRecord) and "dc" (its row position) after ButterKnife binds the views. The record's
 * title, url and createdAt fill the number, content and time views. A whitelist-result receiver is
 * registered with the local broadcast manager for each created view and unregistered in
 * onDestroyView before unbinding. del removes the record from SpamDb by accessedAt and tells the
 * callback.
 */
package com.welrozo.mobilesecurity.ui.dialog;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.cache.model.CacheRecord;
import app.data.scan.SpamDb;
import app.log.VmsLog;
import app.ui.dialog.AntiSpamWhitelistReceiver;
import app.util2.AppUtils;

import common.text.StringUtils;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AntiSpamCollectionFragment;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AntiSpamDialog extends DialogFragment {
    public static final String TAG = "AntiSpamDialog";
    @Bind(R.id.layout_loading)
    public View bLoading;
    @Bind(R.id.btn_report)
    public View btReport;
    /**
     * Must be an AntiSpamCollectionFragment when set, because del casts it to that class.
     */
    public AntiSpamCallback callback;
    public CacheRecord info;
    public boolean isReporting = false;
    public int position;
    public BroadcastReceiver receiverWLUpdateResult = new AntiSpamWhitelistReceiver(this);
    @Bind(R.id.tv_content)
    public TextView tvContent;
    @Bind(R.id.tv_number)
    public TextView tvNumber;
    @Bind(R.id.tv_report_state)
    public TextView tvReportState;
    @Bind(R.id.tv_time)
    public TextView tvTime;

    /**
     * The spam inbox page: told which row was deleted or whose sender was reported as not spam
     * (position -1 when offline).
     */
    public interface AntiSpamCallback {
        void onDeleteMessage(int position, long id);

        void onMessageReported(int position, long id);
    }

    @OnClick(2131230784)
    public void del() {
        // A failed delete is only logged; the callback, the toast and dismiss still run.
        if (!SpamDb.getInstance().deleteSpam(this.info.accessedAt)) {
            VmsLog.errorFormattedWithTag(TAG, "Delete %d failed!", Long.valueOf(this.info.accessedAt));
        }
        if (this.callback != null) {
            ((AntiSpamCollectionFragment) this.callback).onDeleteMessage(this.position, this.info.accessedAt);
        }
        AppUtils.showShortToast(getActivity(), R.string.del_successful);
        dismiss();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The instance, with its callback, info and position, survives configuration changes; only
        // the view is rebuilt.
        setRetainInstance(true);
    }

    public void onViewCreated(View view, Bundle bundle) {
        ButterKnife.bind(this, view);
        this.info = (CacheRecord) getArguments().getParcelable("da");
        this.position = getArguments().getInt("dc");
        this.tvNumber.setText(this.info.title);
        this.tvContent.setText(this.info.url);
        // The pattern gives 24-hour time, then day/month/year. Format.format takes the boxed Long
        // as epoch milliseconds.
        this.tvTime.setText(new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault()).format(Long.valueOf(this.info.createdAt)));
        // 0 is View.VISIBLE and 8 is View.GONE. An expired record shows the report state and hides
        // the report button; otherwise the reverse.
        this.tvReportState.setVisibility(this.info.expired ? 0 : 8);
        this.btReport.setVisibility(this.info.expired ? 8 : 0);
        // A blacklist type of -1 for the number hides the button even when the record is not
        // expired, so then neither view is shown.
        if (SpamDb.getInstance().getBlackListType(this.info.title) == -1) {
            this.btReport.setVisibility(8);
        }
        // The same receiver object is registered here and unregistered in onDestroyView.
        StringUtils.registerReceiver("com.welrozo.mobilesecurity.RESULT_UDPATE_WHITELIST_IN_ANTISPAM", LocalBroadcastManager.getInstance(getActivity()), this.receiverWLUpdateResult);
    }

    // Accessors used by the listener classes
    public static CacheRecord getInfo(AntiSpamDialog dialog) {
        return dialog.info;
    }

    public static AntiSpamCallback getCallback(AntiSpamDialog dialog) {
        return dialog.callback;
    }

    public static int getPosition(AntiSpamDialog dialog) {
        return dialog.position;
    }

    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.receiverWLUpdateResult);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflating with a null parent drops the root's layout params.
        return layoutInflater.inflate(R.layout.dialog_spam_message, null);
    }
}
