/*
 * Shows stored spam SMS records in a paged RecyclerView, fetching 15 rows at a time from SpamDb on
 * a background task and excluding numbers listed in the acquaintance table. onViewCreated wires up
 * the adapter, swipe-to-refresh and load-more, then resets the list and loads the first page.
 * Refresh, delete-all and the first load all reset the offset and list before calling
 * loadMessages, while scrolling to the end goes through onLoadMore for the next page. The state
 * these paths share is the messages list, which the adapter displays directly, and currentOffset,
 * which only a non-empty page result moves forward. Local broadcasts stop the refresh spinner or
 * reset the stored new-spam counter.
 */
package com.welrozo.mobilesecurity.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import butterknife.Bind;

import app.cache.model.CacheRecord;
import app.data.scan.AcquaintanceDb;
import app.data.scan.SpamDb;
import app.util2.AppUtils;
import app.util2.PrefsStore;
import app.log.TaggedLogger;
import c.e.a.sms.antispam.BaseFragmentAdapter;
import app.ui.listener.Marker;
import app.ui.listeners.PermissionFragment;
import app.ui.listeners.SpamClearListener;
import app.ui.dialog.ViscDialogBuilder;
import app.ui.listener.EmptyStateView;
import app.scroll.LoadMoreListener;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antispam.SpamMessageAdapter;
import com.welrozo.mobilesecurity.ui.dialog.AntiSpamDialog;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;
import com.welrozo.mobilesecurity.ui.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class AntiSpamCollectionFragment extends PermissionFragment implements LoadMoreListener,
        AntiSpamDialog.AntiSpamCallback, Marker,
        CompoundButton.OnCheckedChangeListener {

    public static final String TAG = AntiSpamCollectionFragment.class.getSimpleName();
    public AppCompatActivity activity;
    /**
     * The one outstanding page load; loadMessages and onLoadMore read its status to decide whether
     * to start another, and onDestroyView cancels it.
     */
    public LoadMessagesTask loadTask;

    @Bind(R.id.rv_messages)
    public RecyclerView rvMessages;
    @Bind(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    public EmptyStateView emptyView;

    @Bind(R.id.layout_list)
    public FrameLayout layoutList;
    /**
     * Set at the end of onViewCreated and cleared in onDestroyView; showEmpty does nothing while
     * it is false.
     */
    public boolean viewCreated = false;

    /**
     * Row offset of the next page to request; it grows by 15 after each non-empty page, so after
     * two pages it is 30.
     */
    public int currentOffset = 0;
    public SpamMessageAdapter adapter;
    /**
     * The adapter is built on this same list, so every change here must be followed by a notify
     * call on the adapter.
     */
    public List<CacheRecord> messages = new ArrayList<>();

    /**
     * Quoted, parenthesised list of acquaintance numbers, built on the first background load and
     * reused for later pages; null means it has not been built yet.
     */
    public String acquaintanceNumbers = null;

    /**
     * This page's position, read from the "index" argument and passed to tabListener when the
     * options menu is created or destroyed.
     */
    public int index = -1;
    public AntiSpamMainFragment.Callback parentListener;

    public BaseFragmentAdapter.ItemCheckListener tabListener = null;
    public TaggedLogger logger = new TaggedLogger("ANTI_SPAM", TAG);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_antispam_spam_msg, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (AppCompatActivity) getActivity();
        Bundle bundle = getArguments();
        // getArguments must not return null here, because the value is read without a check; if
        // the key is missing, getInt gives 0.
        this.index = bundle.getInt("index");
        emptyView = new EmptyStateView(getActivity(), R.drawable.anti_spam_empty, R.string.anti_spam_empty_title, R.string.anti_spam_empty_description);
        // The empty-state view sits inside layoutList next to the list, so showEmpty can switch
        // between the two.
        layoutList.addView(emptyView.view);

        // A pull resets the offset and empties the list before reloading, so the new first page
        // replaces the old rows instead of being appended to them.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentOffset = 0;
                messages.clear();
                adapter.notifyDataSetChanged();
                loadMessages();
            }
        });

        // The adapter must exist before clearMessages runs below, because that call notifies it.
        adapter = new SpamMessageAdapter(getActivity(), messages);
        adapter.listener = this;

        final WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        rvMessages.setHasFixedSize(true);
        rvMessages.setLayoutManager(mLayoutManager);
        // This fragment is passed as the LoadMoreListener, so reaching the end of the list leads
        // into onLoadMore.
        adapter.setupLoadMore(rvMessages, this);
        rvMessages.setAdapter(adapter);
        // Set before the first load so that the task's showEmpty call can switch views when it
        // finishes.
        this.viewCreated = true;
        clearMessages();
        loadMessages();
    }


    /**
     * Resets to the first page by setting the offset to 0, emptying the list and notifying the
     * adapter; it does not start a load itself.
     */
    public final void clearMessages() {
        currentOffset = 0;
        messages.clear();
        adapter.notifyDataSetChanged();
    }

    // Accessors used by the listener classes
    public static AntiSpamMainFragment.Callback getParentListener(AntiSpamCollectionFragment fragment) {
        return fragment.parentListener;
    }

    public static void setEmptyState(AntiSpamCollectionFragment fragment, boolean empty) {
        fragment.showEmpty(empty);
    }

    public static void clearMessages(AntiSpamCollectionFragment fragment) {
        fragment.clearMessages();
    }

    public static void reloadFragment(AntiSpamCollectionFragment fragment) {
        fragment.loadMessages();
    }

    /**
     * The next loadMessages or onLoadMore call requests rows starting at this offset.
     */
    public static void setOffset(AntiSpamCollectionFragment fragment, int offset) {
        fragment.currentOffset = offset;
    }

    public static TaggedLogger getLogger(AntiSpamCollectionFragment fragment) {
        return fragment.logger;
    }

    /**
     * Acts only when enable is false and the stored NEW_SPAM_SMS_COUNT is non-zero; it then writes
     * 0 and sends ACTION_SPAM_SMS_CONFIG as a local broadcast. Every call in this class passes
     * false.
     */
    public void clearNewSpamCount(boolean enable) {
        int isNewSpamSMS = (int) PrefsStore.getValue("NEW_SPAM_SMS_COUNT", 0);
        if (!enable && isNewSpamSMS != 0) {
            PrefsStore.storeValue("NEW_SPAM_SMS_COUNT", 0);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.welrozo.mobilesecurity.ACTION_SPAM_SMS_CONFIG"));
        }
    }

    public void stopRefreshing() {
        if (this.mSwipeRefreshLayout.isRefreshing())
            this.mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDeleteMessage(int position, long idSQL) {
        // The row is deleted from the database by its id and then from the list by position, so
        // position must still point to the same record; the empty view appears once the last row
        // is gone.
        SpamDb.getInstance().deleteSpam(idSQL);
        messages.remove(position);
        adapter.notifyDataSetChanged();
        boolean isEmpty = messages.isEmpty();
        showEmpty(isEmpty);
    }

    @Override
    public void onMessageReported(int type, long ownerID) {
        // A non-negative type is used as a list position: every record whose title equals that
        // record's title is flagged expired, not just the one reported.
        if (type >= 0) {
            CacheRecord m = messages.get(type);
            for (CacheRecord item : messages) {
                if (m.title.equals(item.title))
                    item.expired = true;
            }
            adapter.notifyDataSetChanged();
        } else {
            // For a negative type, the "al" preference (true by default) combined with no network
            // shows the dialog from createNetworkConfigDialog; every other case shows the
            // no-connection toast.
            boolean keep_alert = (boolean) PrefsStore.getValue("al", true);
            if (keep_alert && !AppUtils.isNetworkAvailable(getActivity())) {
                app.files.AppUtils.createNetworkConfigDialog(getActivity()).show();
            } else {
                AppUtils.showShortToast(getActivity(), R.string.toast_no_connection);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Applies the switch state to every record in the adapter's items4 list, not to the
        // messages list.
        for (CacheRecord spamMsg : adapter.items4) {
            spamMsg.setPinned(isChecked);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads one page off the main thread: the constructor fixes the offset and limit,
     * doInBackground runs the queries, and onPostExecute appends the result on the main thread.
     */
    private class LoadMessagesTask extends AsyncTask<Void, Void, List<CacheRecord>> {

        private final String TAG = LoadMessagesTask.class.getSimpleName();

        public int offset = 0;
        public int limit = 0;

        public LoadMessagesTask(int offset, int limit) {
            this.offset = offset;
            this.limit = limit;
            logger.debug("Load offset %d, limit %d", this.offset, this.limit);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // A loading row stays in the adapter while the query runs; onPostExecute removes it.
            adapter.addLoadingItem((View) rvMessages);
        }

        @Override
        public List<CacheRecord> doInBackground(Void... params) {
            // The quoted list of acquaintance numbers is built once and reused for later pages
            if (acquaintanceNumbers == null) {
                AcquaintanceDb manager = AcquaintanceDb.getInstance();
                SQLiteDatabase database = manager.openDatabase();
                int numberAcquantance = 0;
                // For the numbers 555 and 12'34, the buffer becomes ('555','12''34', with each
                // single quote doubled as SQL string escaping requires.
                StringBuffer sb = new StringBuffer();
                sb.append("(");
                Cursor cursor = null;
                try {
                    cursor = database.query("Acquaintance", new String[]{"PhoneNumber"}, null, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            sb.append("'");
                            String number = cursor.getString(0);
                            sb.append(number == null ? null : number.replace("'", "''"));
                            sb.append("',");
                            numberAcquantance++;
                        } while (cursor.moveToNext());
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // With no rows the list stays "( )"; otherwise the trailing comma is dropped and a
                // closing bracket added, turning "('555'," into "('555')".
                String phoneNumberList = "( )";
                if (numberAcquantance != 0) {
                    phoneNumberList = sb.subSequence(0, sb.length() - 1).toString() + ")";
                }
                manager.close();

                acquaintanceNumbers = phoneNumberList;
            }
            SpamDb spamMsg = SpamDb.getInstance();

            return spamMsg.getSpamPage(acquaintanceNumbers, limit, offset);
        }

        @Override
        public void onPostExecute(List<CacheRecord> messageDetails) {
            super.onPostExecute(messageDetails);
            // The loading row is removed in every case, and the flag tells the adapter whether
            // this page came back empty.
            adapter.removeLoadingItem(messageDetails.isEmpty());
            if (!messageDetails.isEmpty()) {
                // The previous size is where the inserted range starts, so with 15 rows shown and
                // 15 more loaded, positions 15 to 29 are reported as new.
                int count = messages.size();
                messages.addAll(messageDetails);
                adapter.notifyItemRangeInserted(count, messageDetails.size());
                // The offset moves by the requested limit, not by the number of rows returned, so
                // a page of 7 rows still takes it from 15 to 30.
                currentOffset += limit;
            }
            logger.debug("pageNumber %d", currentOffset);
            boolean isEmpty = messages.isEmpty();
            showEmpty(isEmpty);
            stopRefreshing();
        }
    }

    /**
     * Switches between the empty view and the list, and does nothing while viewCreated is false.
     */
    public final void showEmpty(boolean empty) {
        if (!this.viewCreated)
            return;
        if (empty) {
            emptyView.view.setVisibility(View.VISIBLE);
            rvMessages.setVisibility(View.GONE);
        } else {
            emptyView.view.setVisibility(View.GONE);
            rvMessages.setVisibility(View.VISIBLE);
            rvMessages.requestLayout();
        }
    }

    @Override
    public void onLoadMore() {
        // A new page starts only when an earlier task exists and has finished, so page loads never
        // overlap; before the first load, or while a load is running, the request is dropped.
        if (this.loadTask != null) {
            if (this.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                this.loadTask = new LoadMessagesTask(this.currentOffset, 15);
                this.loadTask.execute();
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu is rebuilt on each call; ids 1 and 2 are the ones onOptionsItemSelected
        // matches, and delete-all appears only while the list has rows.
        menu.clear();
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.action_spam_open_report_spam_msg);
        if (!messages.isEmpty())
            menu.add(Menu.NONE, 2, Menu.NONE, R.string.action_spam_clear_all);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Marks this page's index as checked when its menu is created; onDestroyOptionsMenu
        // unchecks it and also resets the new-spam counter.
        if (tabListener != null) {
            tabListener.onItemChecked(index, true);
        }
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        if (tabListener != null) {
            tabListener.onItemChecked(index, false);
            clearNewSpamCount(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case 1:
                AntiSpamInboxMessageFragment fragment = new AntiSpamInboxMessageFragment();
                app.files.AppUtils.addFragment(activity, fragment, true, true);
                break;
            case 2:
                // Item 2 asks for confirmation first; only the positive button deletes, and the
                // cancel button has no listener.
                ViscDialogBuilder dialogO = new ViscDialogBuilder(getActivity());
                dialogO.message = getString(R.string.question_anti_spam_del_all);

                ViscDialogBuilder.ViscDialogCallback onDelete = new ViscDialogBuilder.ViscDialogCallback() {
                    @Override
                    public void onConfirm(ViscDialog dialog) {
                        // Deletes every stored spam SMS, then reloads the now empty list.
                        new SpamClearListener(AntiSpamCollectionFragment.this).onConfirm(dialog);
                        currentOffset = 0;
                        messages.clear();
                        adapter.notifyDataSetChanged();
                        loadMessages();
                    }
                };
                dialogO.positiveListener = onDelete;
                dialogO.positiveText = getString(R.string.del);
                dialogO.negativeListener = null;
                dialogO.negativeText = getString(R.string.cancel);
                ViscDialog.create(dialogO).show();
                break;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        // viewCreated is cleared so showEmpty stops touching views, and the task is cancelled, so
        // AsyncTask will not call its onPostExecute.
        this.viewCreated = false;
        clearNewSpamCount(false);
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadFinishReceiver is registered only between onResume and onPause, and
        // logFinishReceiver only between onStart and onStop; each registration must stay paired
        // with the unregister in the matching callback.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loadFinishReceiver,
                new IntentFilter("com.welrozo.mobilesecurity.ACTION_FINISH_LOAD_SMS_SPAM"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loadFinishReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(logFinishReceiver,
                new IntentFilter("com.welrozo.mobilesecurity.ACTION_GET_SPAM_SMS_LOG_FINISH"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(logFinishReceiver);
    }

    public final void loadMessages() {
        if (loadTask != null) {
            logger.debug(loadTask.getStatus() + "");
        }
        // Only a running task is cancelled; a pending or finished one is simply replaced, and the
        // new task always requests 15 rows from currentOffset.
        if (this.loadTask != null) {
            if (this.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.loadTask.cancel(true);
                this.loadTask = null;
            }
        }

        this.loadTask = new LoadMessagesTask(this.currentOffset, 15);
        this.loadTask.execute();
    }


    /**
     * Ends the refresh spinner when the local broadcast reports that fetching the spam SMS log has
     * finished.
     */
    public BroadcastReceiver logFinishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            stopRefreshing();
        }
    };

    /**
     * Resets the new-spam counter when the spam SMS load finishes while the fragment is resumed.
     */
    public BroadcastReceiver loadFinishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            clearNewSpamCount(false);
        }
    };

}
