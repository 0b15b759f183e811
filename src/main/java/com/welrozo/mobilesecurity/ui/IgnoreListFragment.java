/*
 * Shows the scan issues marked as ignored, grouped into app, file and config groups in an
 * expandable list, and lets the user restore or delete them. LoadIgnoredTask reads ignored rows
 * from MalwareDatabase on a worker thread and gives each issue a menu factory for its type. Back
 * on the main thread it refills titleIssues and mapIssues, which the ResolveAdapter reads.
 * onViewCreated builds the adapter and starts the first load; onResume, successful record deletes
 * and refresh start later loads, and isActive (true between onStart and onStop) decides whether a
 * finished load may touch the views. File deletion tries a plain delete, then the SD card folder
 * stored under "dj", and otherwise asks the user to pick one, with onActivityResult completing
 * that round trip.
 */
package com.welrozo.mobilesecurity.ui;

import common.data.ApiConfig;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import app.config.ProFeature;
import app.data.scan.MalwareDatabase;
import app.files.AppUtils;
import app.license.FeatureGate;
import app.log.VmsLog;
import app.notify.NotificationUtil;
import app.scan.core.model.issue.AppIssue;
import app.scan.core.model.issue.ConfigIssue;
import app.scan.core.model.issue.FileIssue;
import app.scan.core.model.issue.ThreatInfo;
import app.ui.dialog.ViscDialogBuilder;
import app.ui.listener.EmptyStateView;
import app.ui.listeners.AppIgnoreListMenuFactory;
import app.ui.listeners.IgnoreAddDocumentListener;
import app.ui.listeners.IgnoreAddListener;
import app.ui.listeners.IgnoreListBackClickListener;
import app.ui.listeners.IgnoreListDismissListener;
import app.ui.listeners.IgnoreListMenuFactory;
import app.ui.listeners.IgnoreListServiceConnection;
import app.ui.listeners.PackageRemovedReceiver;
import app.ui.listeners.PermissionFragment;
import app.ui.listeners.SmsIgnoreListMenuFactory;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antimalware.SuperScanService;
import com.welrozo.mobilesecurity.antimalware.adapter.ResolveAdapter;
import com.welrozo.mobilesecurity.ui.dialog.ConfigIssueIntroductionActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class IgnoreListFragment extends PermissionFragment {

    /**
     * Set true when doInBackground starts and back to false only in onPostExecute while the
     * fragment is active. onDestroyView reads it to decide whether to cancel the load.
     */
    public AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * When false, onPostExecute skips every list and view update. A load that finishes while
     * stopped therefore leaves the old list until the reload in onResume.
     */
    public AtomicBoolean isActive = new AtomicBoolean(false);

    @Bind(R.id.toolbar)
    public Toolbar toolbar;

    @Bind(R.id.lv_resolve_issues)
    public ExpandableListView lvIssues;

    @Bind(R.id.layout_list)
    public FrameLayout layoutList;

    /**
     * Created and added to layoutList in onViewCreated. It must exist before any load finishes,
     * because setEmptyState uses it.
     */
    public EmptyStateView emptyView;

    /**
     * Built over titleIssues and mapIssues. onPostExecute refills those same collections in place
     * and then notifies the adapter, so the two fields must never be reassigned.
     */
    public ResolveAdapter adapter;

    /**
     * Keyed by the header strings held in titleIssues; each value holds the issues of one kind.
     */
    public HashMap<String, List<ThreatInfo>> mapIssues = new HashMap<>();
    public List<String> titleIssues = new ArrayList<>();

    /**
     * Read only in onStop to decide whether to unbind; it is changed through setServiceBound.
     */
    public boolean mServiceBound = false;

    /**
     * Passed to bindService in onStart and to unbindService in onStop.
     */
    public ServiceConnection mServiceConnection = new IgnoreListServiceConnection(this);

    /**
     * The current or most recent load. It is first created in onViewCreated, so startLoadTask must
     * not run earlier or getStatus is called on null.
     */
    public LoadIgnoredTask loadTask;



    //
    // Lets the user pick the SD card root folder, needed to delete files stored there
    //
    public ViscDialogBuilder.ViscDialogCallback sdCardListener = new IgnoreAddDocumentListener(this);

    /**
     * Each loaded issue gets one of these three factories by its type: appListener for AppIssue,
     * fileListener for FileIssue, configListener for ConfigIssue.
     */
    public ThreatInfo.ChildItemMenuFactory appListener = new AppIgnoreListMenuFactory(this);

    public ThreatInfo.ChildItemMenuFactory fileListener = new SmsIgnoreListMenuFactory(this);

    public ThreatInfo.ChildItemMenuFactory configListener = new IgnoreListMenuFactory(this);

    /**
     * List all ignored issues
     */
    public class LoadIgnoredTask extends AsyncTask<Void, Void, Void> {

        /**
         * Each task starts with fresh lists. onPostExecute puts these list objects into mapIssues,
         * replacing the previous task's lists instead of appending to them.
         */
        public List<ThreatInfo> appIssues = new ArrayList<>();
        public List<ThreatInfo> fileIssues = new ArrayList<>();
        public List<ThreatInfo> configIssues = new ArrayList<>();

        /**
         * The shared MalwareDatabase instance, taken once in the constructor.
         */
        public MalwareDatabase  db;
        public ProgressDialog   progressDialog;
        /**
         * Used for the progress dialog and for each issue's isPresent check.
         */
        public Context context;

        public LoadIgnoredTask(Context context) {
            db = MalwareDatabase.getInstance();
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            // Built with the constructor's context, which is the activity at the time the task was
            // created.
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(R.string.loading));
            // The dialog cannot be dismissed by the user. Only onPostExecute closes it, or
            // onDestroyView when the task is still loading.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }
        @Override
        public Void doInBackground(Void... params) {
            // An AtomicBoolean, so the main thread sees this worker-thread write when
            // onDestroyView checks it.
            isLoading.set(true);
            // Paired with closeDatabase at the end of this method.
            SQLiteDatabase database = db.openDatabase();

            Cursor cursor = null;
            try {
                cursor = db.queryIgnoredIssues(database);
                // A null or empty cursor skips the loop. All three lists stay empty and
                // onPostExecute then shows the empty state.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // Issues that come back null, or whose isPresent returns false, are dropped.
                        // The type is matched by simple class name, and any other type is dropped
                        // as well.
                        ThreatInfo threat = ApiConfig.fromCursor(getActivity(), cursor);
                        if (threat != null) {
                            boolean isInstalled = threat.isPresent(context);
                            if (isInstalled) {
                                if (threat.getType().equals(AppIssue.class.getSimpleName())) {
                                    threat.menuFactory = appListener;
                                    appIssues.add(threat);

                                } else if (threat.getType().equals(FileIssue.class.getSimpleName())) {
                                    threat.menuFactory = fileListener;
                                    fileIssues.add(threat);

                                } else if (threat.getType().equals(ConfigIssue.class.getSimpleName())) {
                                    threat.menuFactory = configListener;
                                    configIssues.add(threat);
                                }
                            }
                        }
                    } while(cursor.moveToNext());
                }
            } finally {
                // Runs even when parsing a row throws, so the cursor is always released.
                if (cursor != null) {
                    cursor.close();
                }
            }

            db.closeDatabase();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Both the collection refill and the empty state are skipped after onStop, but the
            // dialog is still dismissed below.
            if(isActive.get()) {
                titleIssues.clear();
                mapIssues.clear();

                // Headers are added in the fixed order app, file, config, and all three are added
                // even when a group is empty. Each header string is also its map key, so the
                // header at position i finds its list in mapIssues.
                titleIssues.add(getString(R.string.ignore_item_header_app));
                mapIssues.put(getString(R.string.ignore_item_header_app), appIssues);

                titleIssues.add(getString(R.string.ignore_item_header_file));
                mapIssues.put(getString(R.string.ignore_item_header_file), fileIssues);

                titleIssues.add(getString(R.string.ignore_item_header_config));
                mapIssues.put(getString(R.string.ignore_item_header_config), configIssues);

                // Called only after both collections agree, so the adapter never sees a header
                // without its list.
                adapter.notifyDataSetChanged();

                isLoading.set(false);

                // Empty only when all three lists are empty. For example, one ignored config issue
                // and nothing else shows the list with two empty groups.
                setEmptyState(appIssues.isEmpty() && configIssues.isEmpty() && fileIssues.isEmpty());
            }

            // Dismissed whether or not the fragment is active, because the dialog cannot be closed
            // by the user.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Empty state
     */
    public void setEmptyState(final boolean isEmpty) {
        // Exactly one of the empty view and the issue list is visible at a time.
        if (isEmpty) {
            emptyView.view.setVisibility(View.VISIBLE);
            lvIssues.setVisibility(View.GONE);
        } else {
            emptyView.view.setVisibility(View.GONE);
            lvIssues.setVisibility(View.VISIBLE);
        }
    }



    //
    // Delete
    //

    public final void confirmDelete(final Context context, final FileIssue threat) {
        // If FeatureGate reports RESOLVE_ISSUE as locked, no dialog is shown.
        if (FeatureGate.getInstance().isFeatureLocked(getActivity(), ProFeature.RESOLVE_ISSUE)) {
            return;
        }

        ViscDialogBuilder dialogBuilder = new ViscDialogBuilder(getActivity());
        // The question is formatted with the file name of the issue.
        dialogBuilder.message = getString(R.string.question_del_file_with_name, threat.fileName);
        // The OK action gets this fragment plus the context and issue to act on.
        dialogBuilder.positiveListener = new IgnoreAddListener(this, context, threat);
        dialogBuilder.positiveText = getString(R.string.ok);
        dialogBuilder.negativeListener = new IgnoreListDismissListener(this);
        dialogBuilder.negativeText = getString(R.string.cancel);

        Dialog dialog = ViscDialog.create(dialogBuilder);
        // The back key cannot close it; only its two buttons can.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Set by removeIssueFile as soon as a plain delete fails. The request 44 result retries it, so
     * it always holds the latest file that could not be deleted directly.
     */
    public FileIssue pendingIssue;

    /** The introduction text waiting for the overlay-permission round trip (request 1011). */
    public String introContent;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception from either request code is logged and swallowed.
        try {

            if (requestCode == 1011) {

                // Below Android M a 1011 result does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Only show the introduction once drawing over other apps is allowed
                    if (Settings.canDrawOverlays(getActivity())) {
                        String content = introContent;

                        Context context = getActivity();
                        String title = getString(R.string.issue_config_introduction_title);
                        String close = getString(R.string.close);
                        Intent intent = new Intent(context, ConfigIssueIntroductionActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("content", content);
                        // The introduction activity starts in a new task and is kept out of the
                        // back stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                        context.startActivity(intent);

                    }
                }


            } else {
                if (requestCode == 44) {
                    // A cancelled picker changes nothing: pendingIssue and the stored values stay
                    // as they were.
                    if (resultCode == Activity.RESULT_OK) {

                        // Remember the SD card tree picked by the user, then retry the pending delete
                        Uri uri = data.getData();
                        android.support.v4.provider.DocumentFile filePathUri = android.support.v4.provider.DocumentFile.fromTreeUri(getActivity(), uri);
                        Uri path = filePathUri.getUri();
                        String select = path.toString();

                        // Keeps the tree URI text after its first 53 characters, then takes the
                        // text before the first "%3A" as id. A shorter string or a missing "%3A"
                        // throws and is caught below. Example: a documentId of "ABCD%3Afoo" gives
                        // id "ABCD" and the ".../tree/ABCD%3A/document/ABCD%3A" form.
                        String documentId = select.substring(53);
                        String id = documentId.substring(0, documentId.indexOf("%3A"));
                        String displayName = "content://com.android.externalstorage.documents/tree/" + id + "%3A/document/" + id + "%3A";

                        // removeIssueFile reads "dj" on later failures and uses it instead of
                        // asking again.
                        PrefsStore.storeValueWithContext("dq", id, getActivity());
                        PrefsStore.storeValueWithContext("dj", displayName, getActivity());

                        // Retries the file whose plain delete failed, now through the chosen
                        // folder.
                        resolveIssuePath(getActivity(), pendingIssue, displayName);
                    }
                }

            }

        } catch (Exception e) {
            VmsLog.logException(e);
        }
    }

    public final void chooseSdCard(Context context) {
        ViscDialogBuilder dialogBuilder = new ViscDialogBuilder(context);
        dialogBuilder.title = getString(R.string.tit_choose_sdcard);
        dialogBuilder.message = getString(R.string.con_choose_sdcard, getString(R.string.app_name));
        // The dialog has only a positive button, which runs sdCardListener.
        dialogBuilder.dontAskAgainChecked = true;
        dialogBuilder.positiveListener = sdCardListener;
        dialogBuilder.positiveText = getString(R.string.ok);
        Dialog dialog = ViscDialog.create(dialogBuilder);
        dialog.show();
    }

    public final void removeIssueFile(Context context, FileIssue threat) {
        try {
            final File file = new File(threat.path);
            // If file exist
            if (file.exists()) {

                // If a regular delete fails, go through the SD card folder chosen by the user
                if (!file.delete()) {

                    // The "" default means no folder has been stored yet.
                    String folder = (String) PrefsStore.getValueWithContext("dj", "", getActivity());
                    pendingIssue = threat;

                    // Check if sdcard user choosed folder
                    if (folder.length() > 0) {
                        // Delete it
                        resolveIssuePath(context, threat, folder);
                    } else {
                        // Choose folder
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                            chooseSdCard(context);
                        } else {
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                // For kitkat, try to delete by media store
                                if (AppUtils.deleteFromMediaStore(context, file.getPath())) {
                                    // The record is removed only when the media store reports the
                                    // file deleted.
                                    removeIssueRecord(threat);
                                }
                            }
                        }
                    }

                } else {

                    // Success (regular deleting)
                    removeIssueRecord(threat);

                }
            }
        } catch (Exception e) {
            VmsLog.logException(e);
        }
    }

    /**
     * Delete the issue record and reload the list on success
     * @param threat
     */
    public final void removeIssueRecord(FileIssue threat) {
        // The list reloads only if deleteIssue reports success; a path with no matching record
        // leaves the list unchanged.
        if (MalwareDatabase.getInstance().deleteIssue(threat.path)) {
            startLoadTask();
        }
    }

    public final void resolveIssuePath(Context context, FileIssue threat, String root){

        File file = new File(threat.path);
        // Builds a DocumentFile under root for the issue's path; the deletion works through it.
        android.support.v4.provider.DocumentFile createFile = AppUtils.createStorageFile(context, root, file.getPath());

        if (!createFile.exists()) {
            // When no document exists under the stored folder, the user is asked to choose the
            // folder again.
            chooseSdCard(context);

        } else {
            // Try to delete file with sdcard
            boolean result = createFile.delete();

            // The record is removed and the list reloaded only after the document delete succeeds.
            if (result) {
                removeIssueRecord(threat);

            } else {
                // Show instruction to user in order to delete file
                AppUtils.showDeleteInstructionDialog(context, threat.path);
            }
        }
    }
    //
    // Ignore
    //

    public final boolean unignorePath(String path) {
        MalwareDatabase db = MalwareDatabase.getInstance();
        SQLiteDatabase database = db.openDatabase();

        ContentValues values = new ContentValues();
        // Clears the ignore flag on every ISSUE row whose path matches, so duplicate rows for one
        // path are all restored.
        values.put("ignore", 0);

        String whereClause = "path = ?";
        String[] whereArgs = new String[] { path };
        // True when at least one row changed; an unknown path gives false.
        boolean result = database.update("ISSUE", values, whereClause, whereArgs) > 0;

        db.closeDatabase();
        if (result) {
            // A scan is started only when something was actually restored.
            NotificationUtil.startScan(false);
        }

        // The list is not reloaded here; callers reload through refresh.
        return result;
    }

    public final void startLoadTask() {
        // A status other than RUNNING is PENDING or FINISHED. A finished AsyncTask cannot be
        // executed again, so a new one is made. While a load runs, further calls are ignored, so a
        // delete that finishes mid-load adds no second reload.
        if (loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            loadTask = new LoadIgnoredTask(getActivity());
            loadTask.execute();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view.
        View root = inflater.inflate(R.layout.fragment_scan_ignorelist, null);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyView = new EmptyStateView(getContext(), R.drawable.empty_icon, R.string.ignore_list_empty, -1);
        // The empty view sits beside lvIssues in layoutList, and setEmptyState switches between
        // them.
        layoutList.addView(emptyView.view);

        toolbar.setNavigationIcon(R.drawable.ic_navigation_back);
        toolbar.setNavigationOnClickListener(new IgnoreListBackClickListener(this));

        TextView tv = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        tv.setText(R.string.ignore_list_title_cap);

        // The adapter receives the same two collections that each load refills.
        adapter = new ResolveAdapter(getActivity(), titleIssues, mapIssues);
        lvIssues.setAdapter(adapter);

       loadTask = new LoadIgnoredTask(getActivity());
       // First load. The onResume that follows calls startLoadTask, which does nothing while this
       // load is still running.
       loadTask.execute();
    }

    @Override
    public void onDestroyView() {
        if (isLoading.get() && loadTask != null) {
            // cancel(true) may interrupt the worker. A cancelled AsyncTask never runs
            // onPostExecute, which is why the dialog is dismissed next.
            loadTask.cancel(true);
        }
        if (loadTask != null && loadTask.progressDialog != null) {
            // Dismissed here because a cancelled or unfinished task would leave the
            // non-cancellable dialog attached to a dead view.
            loadTask.progressDialog.dismiss();
            loadTask.progressDialog = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume reloads, so items changed while away are picked up.
        startLoadTask();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Opens the window in which a finishing load may update the views.
        isActive.set(true);

        // register package removed receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package-removed broadcasts carry package: data, and the filter matches them only with
        // this scheme added.
        filter.addDataScheme("package");
        getActivity().registerReceiver(packageReceiver, filter);

        // bind service
        try {
            Intent intent = new Intent(getContext(), SuperScanService.class);
            // A failed bind is logged and the screen keeps working without the service.
            getContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);

        } catch (Exception e) {
            VmsLog.logException(e);
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        isActive.set(false);

        // unregister package removed receiver
        getActivity().unregisterReceiver(packageReceiver);
        // Unbinds only when the connection was reported bound; failures here are ignored.
        if (mServiceBound) {
            try {
                getActivity().unbindService(mServiceConnection);

            } catch (Exception e) { }
        }

    }

    /**
     * Registered in onStart and unregistered in onStop, so it only receives broadcasts while
     * started.
     */
    public BroadcastReceiver packageReceiver = new PackageRemovedReceiver(this);

    // Accessors for the listeners of this screen.

    public static List<String> getGroupHeaders(IgnoreListFragment fragment) {
        // Returns the live list, which the adapter also holds.
        return fragment.titleIssues;
    }

    /** Each group holds one kind of issue; the menus read it as that kind. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static HashMap<String, List> getIssueGroups(IgnoreListFragment fragment) {
        // Returns the same map object passed to ResolveAdapter, cast to raw list values.
        return (HashMap) fragment.mapIssues;
    }

    public static boolean unignorePathFor(IgnoreListFragment fragment, String path) {
        // Restores the path without reloading; pair with refresh to update the list.
        return fragment.unignorePath(path);
    }

    public static void refresh(IgnoreListFragment fragment) {
        // Starts a reload unless one is already running.
        fragment.startLoadTask();
    }

    public static void confirmDeleteFor(IgnoreListFragment fragment, Context context, FileIssue threat) {
        // Shows the delete confirmation unless the feature is locked.
        fragment.confirmDelete(context, threat);
    }

    public static void removeIssueFileFor(IgnoreListFragment fragment, Context context, FileIssue threat) {
        // Runs the full delete fallback chain for this file.
        fragment.removeIssueFile(context, threat);
    }

    public static void setServiceBound(IgnoreListFragment fragment, boolean bound) {
        // Sets the flag that onStop reads before unbinding.
        fragment.mServiceBound = bound;
    }

    public static LoadIgnoredTask getLoadTask(IgnoreListFragment fragment) {
        return fragment.loadTask;
    }

    public static void setLoadTask(IgnoreListFragment fragment, LoadIgnoredTask task) {
        // Replaces the task that startLoadTask and onDestroyView check.
        fragment.loadTask = task;
    }
}
