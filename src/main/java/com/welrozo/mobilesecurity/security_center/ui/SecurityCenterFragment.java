package com.welrozo.mobilesecurity.security_center.ui;

import android.support.v7.app.AppCompatActivity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import app.data.scan.NewsDatabase;
import app.log.VmsLog;
import app.scroll.LoadMoreListener;
import app.security.center.adapter.SecurityCenterAdapter;
import app.securitycenter.issue.ConfigIssue;
import app.securitycenter.issue.IssueLoader;
import app.securitycenter.issue.SecurityIssue;
import app.security.center.model.AlertItem;
import app.security.center.model.CounterItem;
import app.security.center.model.DisplayItem;
import app.security.center.model.FeedItem;
import app.security.center.model.NewsItem;
import app.security.center.model.SimpleItem;
import app.security.center.ui.ConfirmListener;
import app.security.center.ui.ImportanceReceiver;
import app.security.center.ui.NewMessageReceiver;
import app.security.center.ui.RefreshListener;
import app.security.center.ui.RefreshRequestReceiver;
import app.security.center.ui.SecurityDetailFragment;
import app.security.center.ui.SecurityDialogListener;
import app.security.center.ui.ShowListener;
import app.security.center.ui.ShowListenerAlt;
import app.security.center.ui.ToolbarScrollListener;
import app.ui.listeners.PermissionFragment;
import app.ui.dialog.ViscDialogBuilder;
import app.util2.AppUtils;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.security_center.GetSecurityAlertService;
import com.welrozo.mobilesecurity.security_center.GetSecurityNewsService;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;
import com.welrozo.mobilesecurity.ui.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class SecurityCenterFragment extends PermissionFragment implements LoadMoreListener,
        SecurityCenterAdapter.SecurityCenterListener {

    @Bind(R.id.toolbar)
    public Toolbar toolbar;
    @Bind(R.id.recyclerviewNoSave)
    public RecyclerView recyclerView;
    /**
     * Created in `onViewCreated` over `visibleItems`, so changes to that list appear only after a
     * `notifyDataSetChanged` call.
     */
    public SecurityCenterAdapter adapter = null;
    /**
     * At most one page load is started at a time: `onLoadMore` creates a new task only after this
     * one reports FINISHED.
     */
    public NewsLoadTask loadTask;
    /**
     * Every item loaded since the last reload, in load order, with `alertCountItem` always at
     * index 0.
     */
    public CopyOnWriteArrayList<DisplayItem> allItems = new CopyOnWriteArrayList<>();
    /**
     * What the adapter shows: equal to `allItems` when the news filter is off, otherwise
     * `allItems` without the news items that are not important.
     */
    public CopyOnWriteArrayList<DisplayItem> visibleItems = new CopyOnWriteArrayList<>();
    /**
     * Holds the row offset for the next query rather than a page count; it grows by the page limit
     * after each non-empty page, so successive queries start at 0, 15, 30.
     */
    public int pageNumber = 0;
    /**
     * Pixel scroll distance that is subtracted from the adapter's header height to decide whether
     * the toolbar is opaque; `reloadData` resets it to 0.
     */
    public int scrollOffset = 0;
    /**
     * Persisted in preferences; `onHeaderClick` flips it, and `appendItems` applies it to each new
     * page.
     */
    public boolean newsFilterOn = false;
    /**
     * Both headers are created lazily by the first page load after a reload and set back to null
     * by `reloadData`, so each reload adds each header once.
     */
    public CounterItem alertHeader;
    public CounterItem newsHeader;
    /**
     * Its `code` holds the unread alert count; a nonzero value gives the toolbar the unsafe
     * colour.
     */
    public SimpleItem alertCountItem;
    public TextView toolbarTitleView;
    public ExpiredCleanupTask refreshTask;
    /**
     * Null means the next load task must reload the issues and the unread count; the first page
     * after a reload sets it, so later pages skip that work.
     */
    public List<SecurityIssue> cachedItems = null;
    public long lastLoadTime;
    /**
     * Set by `onStop` and never cleared, so after the first stop every `onResume` starts a cleanup
     * unless one is still running.
     */
    public boolean reloadPending = false;
    public boolean alertsLoaded = false;
    public boolean newsLoaded = false;
    public boolean refreshNeeded = false;
    @Bind(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Each receiver and the scroll listener is built with a reference to this fragment.
     */
    public BroadcastReceiver statusReceiver = new NewMessageReceiver(this);
    public BroadcastReceiver importanceReceiver = new ImportanceReceiver(this);
    public BroadcastReceiver finishUpdateReceiver = new RefreshRequestReceiver(this);
    public RecyclerView.OnScrollListener scrollListener = new ToolbarScrollListener(this);

    /**
     * These static accessors give code that holds a fragment reference read and write access to
     * its fields and to `reloadData`.
     */
    public static SecurityCenterAdapter getAdapter(SecurityCenterFragment fragment) {
        return fragment.adapter;
    }

    public static CopyOnWriteArrayList<DisplayItem> getAllItems(SecurityCenterFragment fragment) {
        return fragment.allItems;
    }

    public static long getLastLoadTime(SecurityCenterFragment fragment) {
        return fragment.lastLoadTime;
    }

    public static void setLastLoadTime(SecurityCenterFragment fragment, long time) {
        fragment.lastLoadTime = time;
    }

    public static int getScrollOffset(SecurityCenterFragment fragment) {
        return fragment.scrollOffset;
    }

    public static void setScrollOffset(SecurityCenterFragment fragment, int offset) {
        fragment.scrollOffset = offset;
    }

    public static boolean isAlertsLoaded(SecurityCenterFragment fragment) {
        return fragment.alertsLoaded;
    }

    public static void setAlertsLoaded(SecurityCenterFragment fragment, boolean loaded) {
        fragment.alertsLoaded = loaded;
    }

    public static boolean isNewsLoaded(SecurityCenterFragment fragment) {
        return fragment.newsLoaded;
    }

    public static void setNewsLoaded(SecurityCenterFragment fragment, boolean loaded) {
        fragment.newsLoaded = loaded;
    }

    public static boolean isRefreshNeeded(SecurityCenterFragment fragment) {
        return fragment.refreshNeeded;
    }

    public static void setRefreshNeeded(SecurityCenterFragment fragment, boolean needed) {
        fragment.refreshNeeded = needed;
    }

    public static void triggerReload(SecurityCenterFragment fragment) {
        fragment.reloadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the fragment, unlike the other two receivers, which are
        // tied to `onStart`/`onStop`.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(importanceReceiver,
                new IntentFilter("com.welrozo.mobilesecurity.ACTION_CHANGE_NEWS_IMPORTANCE"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_security_center, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering must match the registration in `onCreate`, or the local broadcast manager
        // keeps a reference to this fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(importanceReceiver);
        if (refreshTask != null) {
            refreshTask.cancel(true);
            refreshTask = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An AsyncTask instance can be executed only once, so a fresh task is created unless the
        // previous one is still pending or running.
        if (reloadPending && (refreshTask == null || refreshTask.getStatus() == AsyncTask.Status.FINISHED)) {
            refreshTask = new ExpiredCleanupTask();
            refreshTask.execute();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(statusReceiver,
                new IntentFilter("com.welrozo.mobilesecurity.ACTION_UPDATE_SECURITY_CENTER"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(finishUpdateReceiver,
                new IntentFilter("com.welrozo.mobilesecurity.ACTION_FINISH_UPDATE_SECURITY_CENTER"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(statusReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(finishUpdateReceiver);
        // The task is cancelled but not nulled, so `onResume` sees a non-FINISHED status only
        // while it is still winding down.
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
        reloadPending = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the persisted news-filter flag, which defaults to false.
        newsFilterOn = (Boolean) PrefsStore.getValueWithContext("quw",
                false, getActivity());
        setupToolbar(toolbar, R.string.security_center_title_cap, true);
        toolbarTitleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        adapter = new SecurityCenterAdapter(getActivity(), visibleItems);
        recyclerView.setAdapter(adapter);
        // The adapter calls back into `onLoadMore` when more rows are needed and into
        // `onChildClick`/`onHeaderClick` for taps.
        adapter.setupLoadMore(recyclerView, this);
        adapter.setListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        mSwipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        // When the fragment instance still holds items from an earlier view, those items are shown
        // again without a reload; only an empty list triggers a local load and, with network, the
        // two update services.
        if (allItems.isEmpty()) {
            reloadData();
            if (AppUtils.isNetworkAvailable(getActivity())) {
                GetSecurityAlertService.startAlertUpdate(getActivity(), true);
                GetSecurityNewsService.startNewsUpdate(getActivity(), true);
            }
        }
        updateToolbarAppearance();
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes all items and runs load task for News and Alerts
     */
    public final void reloadData() {
        visibleItems.clear();
        allItems.clear();
        pageNumber = 0;
        // The counter item is reused across reloads and put back at index 0 of both lists, with
        // its count read from the stored alert number (0 if absent).
        if (alertCountItem == null) {
            alertCountItem = new SimpleItem();
        }
        alertCountItem.code = (Integer) PrefsStore.getValue("SC_ALERT_NUMBER", 0);
        visibleItems.add(0, alertCountItem);
        allItems.add(0, alertCountItem);
        scrollOffset = 0;
        // Clearing the headers and `cachedItems` makes the next load task recreate the headers and
        // recount unread alerts.
        alertHeader = null;
        newsHeader = null;
        cachedItems = null;
        updateToolbarAppearance();
        // With the list back at the top, the toolbar background and title start fully transparent
        // whatever `updateToolbarAppearance` just chose.
        toolbar.getBackground().setAlpha(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            toolbarTitleView.setAlpha(0);
        }
        // A running previous load is cancelled so its rows are not appended to the freshly cleared
        // lists.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // First page: offset 0 (`pageNumber` was just reset), 15 rows.
        loadTask = new NewsLoadTask(pageNumber, 15);
        loadTask.execute();
    }

    @Override
    public void onDestroyView() {
        // Restores full opacity before the view is torn down, since the fade has set it to
        // anything from transparent to opaque.
        toolbar.getBackground().setAlpha(255);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            toolbarTitleView.setAlpha(1);
        }
        recyclerView.removeOnScrollListener(scrollListener);
        super.onDestroyView();
        // Cancelling means AsyncTask calls `onCancelled` instead of `onPostExecute`, so the task
        // no longer touches views that are being destroyed.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onLoadMore() {
        // A null task (after `onDestroyView`) or one still running is skipped; for example, after
        // the first page `pageNumber` is 15, so the next query reads rows 15 to 29.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new NewsLoadTask(pageNumber, 15);
            loadTask.execute();
        }
    }

    @Override
    public void onChildClick(View v, int position, DisplayItem item) {
        // News opens a detail fragment that receives the database row id under the key "id".
        if (item instanceof NewsItem) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            SecurityDetailFragment detailFragment = new SecurityDetailFragment();
            long itemId = ((FeedItem) item).rowId;
            Bundle args = new Bundle();
            args.putLong("id", itemId);
            detailFragment.setArguments(args);
            app.files.AppUtils.addFragment(activity, detailFragment, true, true);
        } else if (item instanceof AlertItem) {
            // Configuration issues get a dialog with a Resolve button handled by
            // `SecurityDialogListener` and a plain Close button.
            if (item instanceof ConfigIssue) {
                ConfigIssue issue = (ConfigIssue) item;
                long alertId = issue.rowId;
                // The position must index an existing entry in `allItems` before the dialog is
                // built.
                if (position >= 0 && position <= allItems.size() - 1) {
                    ViscDialogBuilder builder = new ViscDialogBuilder(getActivity());
                    builder.title = issue.title;
                    builder.message = issue.webContent;
                    builder.autoDismiss = true;
                    builder.setPositiveButton(R.string.resolve, new SecurityDialogListener(this, issue));
                    builder.setNeutralButton(R.string.close, null);
                    builder.iconResId = R.drawable.ic_alert_dialog;
                    Dialog alertDialog = ViscDialog.create(builder);
                    alertDialog.setOnShowListener(new ShowListenerAlt(this, position, alertId));
                    alertDialog.show();
                    alertDialog.show();
                }
            } else {
                // For other alerts the dialog text is read from `allItems` at the clicked
                // position, and Delete goes to `ConfirmListener` with the row id and position.
                long alertId = ((AlertItem) item).rowId;
                if (position >= 0 && position <= allItems.size() - 1) {
                    FeedItem selectedItem = (FeedItem) allItems.get(position);
                    ViscDialogBuilder builder = new ViscDialogBuilder(getActivity());
                    builder.title = selectedItem.title;
                    builder.message = selectedItem.webContent;
                    builder.autoDismiss = true;
                    builder.setPositiveButton(R.string.close, null);
                    builder.setNeutralButton(R.string.del, new ConfirmListener(this, alertId, position));
                    builder.iconResId = R.drawable.ic_alert_dialog;
                    Dialog alertDialog = ViscDialog.create(builder);
                    alertDialog.setOnShowListener(new ShowListener(this, position, alertId));
                    alertDialog.show();
                }
            }
        }
    }

    @Override
    public void onHeaderClick(View v) {
        // Flips the news filter and rebuilds `visibleItems` from `allItems`.
        visibleItems.clear();
        int counter = 0;
        newsFilterOn = !newsFilterOn;
        if (newsFilterOn) {
            // Non-news entries (the counter item, headers, alerts) are always kept; news is kept
            // only when marked important.
            for (DisplayItem item : allItems) {
                if (item instanceof NewsItem) {
                    if (((NewsItem) item).important) {
                        visibleItems.add(item);
                        counter++;
                    }
                } else {
                    visibleItems.add(item);
                }
            }
            // If no news is important, the full list is restored, the flag is flipped back and the
            // method returns before saving, so the preference and the header stay unchanged.
            if (counter == 0) {
                AppUtils.showShortToast(getActivity(), R.string.security_center_toast_news_empty);
                visibleItems.clear();
                visibleItems.addAll(allItems);
                newsFilterOn = !newsFilterOn;
                return;
            }
        } else {
            visibleItems.addAll(allItems);
        }
        PrefsStore.storeValueWithContext("quw", newsFilterOn, getActivity());
        newsHeader.selected = newsFilterOn;
        adapter.notifyDataSetChanged();
        // The content just changed, so the scroll offset is measured again before the fade is
        // recomputed.
        scrollOffset = recyclerView.computeVerticalScrollOffset();
        // Remaining visible header height decides the fade: with header 300 and toolbar 56, offset
        // 250 gives 50 (≤56, opaque), offset 100 gives 200 (transparent), offset 400 gives -100
        // (opaque).
        int totalHeight = (int) (adapter.headerHeight - scrollOffset);
        // fade toolbar title and background according to header scroll
        if (totalHeight >= 0) {
            if (totalHeight <= toolbar.getHeight()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    toolbarTitleView.setAlpha(1);
                }
                toolbar.getBackground().setAlpha(255);
            } else {
                toolbar.getBackground().setAlpha(0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    toolbarTitleView.setAlpha(0);
                }
            }
        } else {
            toolbar.getBackground().setAlpha(255);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                toolbarTitleView.setAlpha(1);
            }
        }
    }

    /**
     * Updates drawing of toolbar based on state of security
     */
    public final void updateToolbarAppearance() {
        // Requires `alertCountItem` to exist; `reloadData` creates it before its first call here.
        boolean issueExists = alertCountItem.code != 0;
        // `toolbar` is null whenever the bound views have been cleared, and the tasks call this
        // method from `onPostExecute`, so the check guards against a late callback.
        if (toolbar != null) {
            if (issueExists) {
                // Setting the colour replaces the background drawable, so the alpha below is
                // applied to the new colour.
                toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.scan_state_unsafe));
            } else {
                toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.scan_state_safe));
            }
            // Same fade rule as in `onHeaderClick`, worked from the stored `scrollOffset`.
            int totalHeight = (int) (adapter.headerHeight - scrollOffset);
            // fade toolbar title and background according to header scroll
            if (totalHeight >= 0) {
                if (totalHeight <= toolbar.getHeight()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        toolbarTitleView.setAlpha(1);
                    }
                    toolbar.getBackground().setAlpha(255);
                } else {
                    toolbar.getBackground().setAlpha(0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        toolbarTitleView.setAlpha(0);
                    }

                }
            } else {
                toolbar.getBackground().setAlpha(255);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    toolbarTitleView.setAlpha(1);
                }
            }
        }
    }

    /**
     * Task used to cleanup alerts that no longer apply
     */
    private class ExpiredCleanupTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Visible configuration issues that no longer apply, gathered on the background thread and
         * removed from `visibleItems` in `onPostExecute`.
         */
        private final List<DisplayItem> expiredVisible = new ArrayList<>();

        @Override
        public Boolean doInBackground(Void... params) {
            boolean removed = false;
            try {
                // This local list shadows the field of the same name, which is why the fragment's
                // list is reached through `SecurityCenterFragment.this`.
                List<SecurityIssue> allItems = IssueLoader.loadIssues(getActivity());
                // Removing from `allItems` while iterating it does not throw, because a
                // CopyOnWriteArrayList iterator walks a snapshot.
                for (DisplayItem item : SecurityCenterFragment.this.allItems) {
                    if (item instanceof ConfigIssue) {
                        for (SecurityIssue securityIssue : allItems) {
                            if (!securityIssue.isVulnerable()) {
                                // A configuration issue is dropped when a freshly loaded issue
                                // with the same vulnerability type is no longer vulnerable.
                                if (((ConfigIssue) item).getVulnerabilityType() == securityIssue.getVulnerabilityType()) {
                                    SecurityCenterFragment.this.allItems.remove(item);
                                }
                            }
                        }
                    }
                }
                for (DisplayItem item : SecurityCenterFragment.this.visibleItems) {
                    if (item instanceof ConfigIssue) {
                        for (SecurityIssue securityIssue : allItems) {
                            if (!securityIssue.isVulnerable()) {
                                if (((ConfigIssue) item).getVulnerabilityType() == securityIssue.getVulnerabilityType()) {
                                    expiredVisible.add(item);
                                    // Only items shown in visibleItems set the flag, because only
                                    // their removal changes what the adapter shows.
                                    removed = true;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // On any failure the result is whatever `removed` held so far, so entries found
                // before the error are still removed from `visibleItems`.
                e.printStackTrace();
            }
            return removed;
        }

        @Override
        public void onPostExecute(Boolean removedExpired) {
            if (removedExpired) {
                visibleItems.removeAll(expiredVisible);
            }
            // The adapter is refreshed only while the views are still bound.
            if (toolbar != null) {
                if (removedExpired) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Task used to delete alerts
     */
    public class AlertDeleteTask extends AsyncTask<Void, Void, Integer> {
        public long alertId;
        public int position;

        public AlertDeleteTask(long alertId, int position) {
            this.alertId = alertId;
            this.position = position;
        }

        @Override
        public Integer doInBackground(Void... params) {
            // The row is deleted first; the value `markAsRead` then returns becomes the stored
            // alert count and the new counter value.
            NewsDatabase database = NewsDatabase.getInstance();
            database.deleteNews(alertId);
            int count = database.markAsRead(alertId);
            PrefsStore.storeValue("SC_ALERT_NUMBER", count);
            return count;
        }

        @Override
        public void onPostExecute(Integer alertCount) {
            if (toolbar != null) {
                // The same index is removed from both lists, which removes the same item only when
                // they hold the same sequence; positions past the end of `allItems` are skipped.
                if (position <= allItems.size() - 1) {
                    visibleItems.remove(position);
                    allItems.remove(position);
                }
                if (alertCountItem != null) {
                    alertCountItem.code = alertCount;
                }
                // Keeps the alert header's count in step with the removed row.
                if (alertHeader != null) {
                    alertHeader.decrement();
                }
                adapter.notifyDataSetChanged();
                updateToolbarAppearance();
                AppUtils.showShortToast(getActivity(), R.string.del_successful);
            }
        }
    }

    /**
     * Task used to mark alerts as read
     */
    public class AlertMarkReadTask extends AsyncTask<Void, Void, Integer> {
        public long alertId;
        public int position;

        /**
         * Takes `position` first and `alertId` second, the reverse of `AlertDeleteTask`'s
         * constructor.
         */
        public AlertMarkReadTask(int position, long alertId) {
            this.alertId = alertId;
            this.position = position;
        }

        @Override
        public Integer doInBackground(Void... params) {
            // The count returned by `markAsRead` is stored as the alert number and shown in the
            // counter item.
            int count = NewsDatabase.getInstance().markAsRead(alertId);
            PrefsStore.storeValue("SC_ALERT_NUMBER", count);
            return count;
        }

        @Override
        public void onPostExecute(Integer alertCount) {
            if (toolbar != null) {
                // Expects `position` to index an `AlertItem` in `allItems`.
                AlertItem alert = (AlertItem) allItems.get(position);
                alert.read = true;
                alertCountItem.code = alertCount;
                adapter.notifyDataSetChanged();
                updateToolbarAppearance();
            }
        }
    }

    /**
     * Loads one page of news and alerts from the database
     */
    private class NewsLoadTask extends AsyncTask<Void, Void, List<DisplayItem>> {
        public final String logTag = NewsLoadTask.class.getSimpleName();
        public int offset = 0;
        public int limit = 0;

        public NewsLoadTask(int offset, int limit) {
            this.offset = offset;
            this.limit = limit;
            VmsLog.logDebugWithTag(logTag, "load offset " + offset + " limit " + limit);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Adds the adapter's loading row before the background query starts; `onPostExecute`
            // removes it.
            adapter.addLoadingItem(recyclerView);
        }

        @Override
        public List<DisplayItem> doInBackground(Void... params) {
            NewsDatabase database = NewsDatabase.getInstance();
            // Only the first page after a reload loads the issues, recounts unread alerts and
            // stores the count, and it does so before the rows are queried.
            if (cachedItems == null) {
                cachedItems = IssueLoader.loadIssues(getActivity());
                int alertCount = database.getUnreadAlertCount();
                PrefsStore.storeValueWithContext("SC_ALERT_NUMBER", alertCount, getActivity());
                alertCountItem.code = alertCount;
            }
            long now = System.currentTimeMillis();
            VmsLog.logDebugWithTag(logTag, "doInBackground ++++++++++++++++++++++++++++++++" + now);
            List<DisplayItem> childSCListItems = new ArrayList<>();
            SQLiteDatabase db = database.acquire();
            if (db != null && db.isOpen()) {
                Cursor newsCursor = null;
                try {
                    // Sorts by type descending, so type 20 rows come before type 10 rows, newest
                    // first within each type.
                    String orderBy = String.format("%s DESC, %s DESC", "type", "time");
                    // SQLite's "offset, count" limit form, for example "15, 15" for the second
                    // page; `Locale.ENGLISH` keeps the digits ASCII.
                    String limitB = String.format(Locale.ENGLISH, "%d, %d", offset, limit);
                    // Selects rows for "default_user", plus the not-deleted rows of the user value
                    // stored in preferences.
                    newsCursor = db.query("NewsAndAlerts", null, "user = ? OR ( user = ? AND is_deleted = ?)", new String[]{"default_user", (String) PrefsStore.getValue("ha", (Object) " "), "0"}, null, null, orderBy, limitB);
                    // The alert header is put at the start of the first page after each reload,
                    // even when that page has no alerts.
                    if (alertHeader == null) {
                        alertHeader = new CounterItem();
                        alertHeader.label = getString(R.string.security_center_alert_cap);
                        alertHeader.position = 20;
                        alertHeader.setSelected(false);
                        childSCListItems.add(alertHeader);
                    }
                    if (newsCursor != null && newsCursor.moveToFirst()) {
                        do {
                            // A cancelled task stops parsing and returns the rows it has collected
                            // so far.
                            if (isCancelled()) {
                                break;
                            }
                            FeedItem item = NewsDatabase.parseItem(getActivity(), newsCursor);
                            // Type 20 rows also get their web content and raise the alert header's
                            // count.
                            if (item.getType() == 20) {
                                item.webContent = newsCursor.getString(newsCursor.getColumnIndex("web_content"));
                                alertHeader.increment();
                            } else if (item.getType() == 10) {
                                // The news header is added just before the first type 10 row, and
                                // its selected flag ends up equal to `newsFilterOn`.
                                if (newsHeader == null) {
                                    newsHeader = new CounterItem();
                                    newsHeader.label = getString(R.string.security_center_news_cap);
                                    newsHeader.setSelected(true);
                                    newsHeader.selected = newsFilterOn;
                                    newsHeader.position = 10;
                                    childSCListItems.add(newsHeader);
                                }
                                newsHeader.increment();
                            } else {
                                // Rows of any other type are skipped and never added.
                                continue;
                            }
                            childSCListItems.add(item);
                        } while (newsCursor.moveToNext());
                    }
                } catch (Exception e) {
                    // Query or parse errors are only logged, and the rows parsed before the error
                    // are still returned.
                    VmsLog.logExceptionWithTag(logTag, e);
                } finally {
                    if (newsCursor != null) {
                        newsCursor.close();
                    }
                }
            }
            // `release` pairs with `acquire` and runs even when the database was not open.
            database.release();
            VmsLog.logDebugWithTag(logTag, "doInBackground ------------------------------" + now);
            return childSCListItems;
        }

        @Override
        public void onPostExecute(List<DisplayItem> childSCListItems) {
            try {
                // Passes whether this page came back empty when the loading row is removed.
                adapter.removeLoadingItem(childSCListItems.isEmpty());
                // An empty page leaves `pageNumber` unchanged, so the next `onLoadMore` queries
                // the same offset again.
                if ((adapter != null && !childSCListItems.isEmpty())) {
                    updateToolbarAppearance();
                    pageNumber += limit;
                    appendItems(childSCListItems, newsFilterOn);
                    adapter.notifyDataSetChanged();
                }
                recyclerView.requestLayout();
                // Ends the swipe-to-refresh spinner that the refresh listener may have started.
                hideRefreshing();
                VmsLog.logDebugWithTag(logTag, "pageNumber : " + pageNumber + ", childSCListItemItems : " + childSCListItems.size());
            } catch (Exception e) {
                VmsLog.logExceptionWithTag(logTag, e);
            }
        }

    }

    /**
     * `allItems` receives the whole page; when the filter is on, news that is not important is
     * left out of `visibleItems`, so a page of 2 alerts and 3 news items, one of them important,
     * adds 5 to `allItems` and 3 to `visibleItems`.
     */
    private void appendItems(List<DisplayItem> childSCListItems, boolean filterOn) {
        allItems.addAll(childSCListItems);
        if (filterOn) {
            for (DisplayItem item : childSCListItems) {
                if ((item instanceof NewsItem) && !((NewsItem) item).important) {
                    continue;
                }
                visibleItems.add(item);
            }
        } else {
            visibleItems.addAll(childSCListItems);
        }
    }

    public void hideRefreshing() {
        // Only a layout that is currently refreshing is switched off.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

}
