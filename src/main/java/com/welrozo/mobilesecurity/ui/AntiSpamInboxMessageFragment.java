/*
 * Lists inbox SMS supplied by SmsLoader in a RecyclerView. The loader with id 2 starts in
 * onCreateView and is restarted by refreshData, which is called by swipe-to-refresh, by a
 * successful ACTION_SMS_SENT broadcast and by ACTION_FINISH_LOAD_SMS_SPAM. onLoadFinished replaces
 * the whole messages list, which the adapter displays directly. A progress view covers the screen
 * until the first result arrives, and the empty view takes over when that result has no rows.
 */
package com.welrozo.mobilesecurity.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;

import core.shared.app.sms.SmsLoader;
import app.cache.model.PageRef;
import app.ui.listeners.PermissionFragment;
import app.ui.listeners.SmsSentReceiver;
import app.ui.listener.EmptyStateView;
import app.ui.listener.EndlessScrollListener;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antispam.InboxMessageAdapter;
import com.welrozo.mobilesecurity.ui.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("StatementWithEmptyBody")
public class AntiSpamInboxMessageFragment extends PermissionFragment
        implements LoaderManager.LoaderCallbacks<List<PageRef>> {

    private static final String TAG = AntiSpamInboxMessageFragment.class.getSimpleName();
    private String[] permissions = new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS};

    public int requestCode = 11011;


    public InboxMessageAdapter adapter;
    public List<PageRef> messages = new ArrayList<>();
    public EmptyStateView emptyView;

    @Bind(R.id.layout_list)
    public FrameLayout layoutList;
    @Bind(R.id.loading)
    public View progressBar;
    @Bind(R.id.toolbar)
    public Toolbar toolbar;
    @Bind(R.id.rv_messages)
    public RecyclerView rvMessages;
    @Bind(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built here so it already exists when onViewCreated adds it to layoutList and when
        // onLoadFinished shows or hides it.
        emptyView = new EmptyStateView(getActivity(), R.drawable.empty_icon, R.string.anti_spam_inbox_empty, -1);
        // Id 2 is the only id onCreateLoader answers with an SmsLoader; restartLoader and
        // destroyLoader use the same id.
        getLoaderManager().initLoader(2, null, this);
        return inflater.inflate(R.layout.fragment_inbox_message, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(toolbar, R.string.anti_spam_inbox_msg_title_cap, false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        layoutList.addView(emptyView.view);

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        rvMessages.setLayoutManager(linearLayoutManager);
        rvMessages.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
            }
        });
        adapter = new InboxMessageAdapter(getActivity(), messages);
        rvMessages.setAdapter(adapter);

        // Until the first onLoadFinished only the progress view is shown, with both the list and
        // the empty view hidden.
        progressBar.setVisibility(View.VISIBLE);
        rvMessages.setVisibility(View.GONE);
        emptyView.view.setVisibility(View.GONE);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // Both ACTION_SMS_SENT receivers are registered for the life of the view and are removed
        // together in onDestroyView, unlike loadFinishReceiver, which follows resume and pause.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(smsSentReceiver,
                new IntentFilter("com.welrozo.mobilesecurity.ACTION_SMS_SENT"));
        // Records the report of the row whose report SMS went out.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(reportSentReceiver,
                new IntentFilter("com.welrozo.mobilesecurity.ACTION_SMS_SENT"));

    }

    /**
     * Restarting discards the current load and queries the inbox again; the fresh result arrives
     * in onLoadFinished.
     */
    public final void refreshData() {
        getLoaderManager().restartLoader(2, null, this);
    }

    // Accessors used by the listener classes
    public static List<PageRef> getMessages(AntiSpamInboxMessageFragment fragment) {
        return fragment.messages;
    }

    public static InboxMessageAdapter getAdapter(AntiSpamInboxMessageFragment fragment) {
        return fragment.adapter;
    }

    public static void refreshFragment(AntiSpamInboxMessageFragment fragment) {
        fragment.refreshData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == this.requestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            } else {

            }
        }
    }

    @Override
    public Loader<List<PageRef>> onCreateLoader(int id, Bundle args) {
        // Any id other than 2 returns null.
        Loader<List<PageRef>> loader = null;
        switch (id) {
            case 2:
                loader = new SmsLoader(getActivity());
                break;
            default:
                break;
        }
        return loader;
    }


    @Override
    public void onLoadFinished(Loader<List<PageRef>> loader, List<PageRef> data) {
        // Each result replaces the whole list instead of being appended, hides the progress view
        // and stops the refresh spinner.
        progressBar.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        boolean isEmpty = false;
        messages.clear();
        if (data.isEmpty()) {
            isEmpty = true;
        } else {
            messages.addAll(data);
        }
        adapter.notifyDataSetChanged();
        if (isEmpty) {
            emptyView.view.setVisibility(View.VISIBLE);
            rvMessages.setVisibility(View.GONE);
        } else {
            emptyView.view.setVisibility(View.GONE);
            rvMessages.setVisibility(View.VISIBLE);
            rvMessages.requestLayout();
        }
    }

    @Override
    public void onLoaderReset(Loader<List<PageRef>> loader) {}

    public BroadcastReceiver smsSentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only RESULT_OK clears and reloads the list; other result codes leave it unchanged.
            // Clearing and notifying first removes the old rows before the reload finishes.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    // SMS sent
                    messages.clear();
                    adapter.notifyDataSetChanged();
                    refreshData();
                    break;
            }
        }
    };

    public BroadcastReceiver reportSentReceiver = new SmsSentReceiver(this);

    /**
     * Reloads the inbox when the spam SMS load finishes; it is registered only between onResume
     * and onPause.
     */
    public BroadcastReceiver loadFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshData();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loadFinishReceiver,
                new IntentFilter("com.welrozo.mobilesecurity.ACTION_FINISH_LOAD_SMS_SPAM"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loadFinishReceiver);
    }

    @Override
    public void onDestroyView() {
        // Destroying loader 2 stops results from arriving after the views are gone, and the two
        // receivers registered in onViewCreated are removed along with it.
        getLoaderManager().destroyLoader(2);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(smsSentReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(reportSentReceiver);
        super.onDestroyView();
    }
}
