/*
 * Lists the stored scan issues in an expandable list, grouped as app, file and device-setting
 * problems, and lets the user delete a flagged file, ignore an issue or open the ignore list. Each
 * reload runs a ScanTask that reads non-ignored rows from MalwareDatabase in the background; when
 * it finishes, it refills groupHeaders and groupedIssues and notifies the adapter. onStart binds
 * SuperScanService and registers a scan-finished receiver and a package-removed receiver, and
 * onStop reverses them. The static accessors give other classes reach to fields and private
 * helpers such as beginScan and endScan. Deleting a file falls back from a plain File delete to a
 * stored document tree, a tree-picker request or, on API 19 only, a media-store delete.
 */
package com.welrozo.mobilesecurity.ui;

import common.data.ApiConfig;
import android.support.v7.app.AppCompatActivity;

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
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import app.config.ProFeature;
import app.data.scan.MalwareDatabase;
import app.license.FeatureGate;
import app.log.TaggedLogger;
import app.log.VmsLog;
import app.notify.NotificationUtil;
import app.util2.PrefsStore;
import app.scan2.SuperScanInterface;
import app.scan.core.model.issue.AppIssue;
import app.scan.core.model.issue.ConfigIssue;
import app.scan.core.model.issue.FileIssue;
import app.scan.core.model.issue.ThreatInfo;
import app.ui.listeners.DismissOnlyListener;
import app.ui.listeners.OpenDocumentTreeAction;
import app.ui.listeners.PackageChangeReceiver;
import app.ui.listeners.PermissionFragment;
import app.ui.listeners.ResolveActionListener;
import app.ui.listeners.ResolveMenuCreator;
import app.ui.listeners.ResolveMenuFactory;
import app.ui.listeners.ResolvePollTask;
import app.ui.listeners.ResolveServiceConnection;
import app.ui.listeners.ResolveStaticMenuCreator;
import app.ui.listeners.ScanFinishedReceiver;
import app.ui.dialog.ViscDialogBuilder;
import app.ui.listener.EmptyStateView;
import app.files.AppUtils;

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

public class ResolveFragment extends PermissionFragment {
    public static TaggedLogger LOG = new TaggedLogger("VIRUS", ResolveFragment.class.getSimpleName());

    /**
     * This is static, so all instances share it. onStart sets it and onStop clears it, and
     * ScanTask.onPostExecute writes results only while it is true, so a load that finishes after
     * onStop changes nothing.
     */
    public static AtomicBoolean scanning = new AtomicBoolean(false);

    @Bind(R.id.toolbar)
    public Toolbar toolbar;

    @Bind(R.id.lv_resolve_issues)
    public ExpandableListView lvIssues;

    @Bind(R.id.layout_list)
    public FrameLayout layoutList;

    /**
     * Added to layoutList beside lvIssues in onViewCreated; setEmptyVisible shows exactly one of
     * the two.
     */
    public EmptyStateView emptyView;

    /**
     * Null until setScanService stores a value; beginScan queries it only when it is non-null.
     */
    public SuperScanInterface scanService = null;

    /**
     * Keyed by the same localized header strings held in groupHeaders, one key per group.
     */
    public HashMap<String, List<ThreatInfo>> groupedIssues = new HashMap<>();

    public List<String> groupHeaders = new ArrayList<>();

    public ResolveAdapter adapter;

    /**
     * The file issue whose deletion waits on the document-tree picker. It is set in resolveIssue
     * and used when request 44 returns.
     */
    public FileIssue pendingIssue;

    /**
     * loadIssues cancels this task before replacing it, so at most one load is meant to be active.
     */
    public ScanTask loadTask = null;

    public Handler handler = new Handler();

    /**
     * Taken from the bindService result in onStart and cleared in onStop before unbinding;
     * beginScan also sets it.
     */
    public boolean serviceBound = false;

    /**
     * Each listener below is built with this fragment. ScanTask attaches the three menu factories
     * to loaded issues according to each issue's type.
     */
    public ViscDialogBuilder.ViscDialogCallback sdCardListener = new OpenDocumentTreeAction(this);

    public ThreatInfo.ChildItemMenuFactory appIssueListener = new ResolveStaticMenuCreator(this);

    public ThreatInfo.ChildItemMenuFactory fileIssueListener = new ResolveMenuCreator(this);

    public ThreatInfo.ChildItemMenuFactory configIssueListener = new ResolveMenuFactory(this);

    /**
     * Posted to handler in onViewCreated and in beginScan, and removed in endScan and onStop.
     */
    public Runnable scanTicker = new ResolvePollTask(this);

    public ServiceConnection scanConnection = new ResolveServiceConnection(this);

    public BroadcastReceiver scanFinishedReceiver = new ScanFinishedReceiver(this);

    public BroadcastReceiver packageRemovedReceiver = new PackageChangeReceiver(this);


    // region: Override methods in Fragment

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not resolved against
        // container; the fragment framework attaches the view itself.
        View view = inflater.inflate(R.layout.fragment_scan_resolve, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // empty state
        emptyView = new EmptyStateView(getActivity(), R.drawable.empty_icon, R.string.resolve_all_done, -1);
        layoutList.addView(emptyView.view);

        // toolbar
        setupToolbar(toolbar, R.string.resolve_title_cap, false);

        // The adapter receives the two collections here, and ScanTask later clears and refills
        // them instead of reassigning them.
        adapter = new ResolveAdapter(getActivity(), groupHeaders, groupedIssues);
        lvIssues.setAdapter(adapter);

        handler.post(scanTicker);

        // The first load shows a blocking progress dialog; the other reloads in this class pass
        // false.
        loadIssues(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_resolve_frag, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_open_ignore_list) {
            IgnoreListFragment fragment = new IgnoreListFragment();
            AppUtils.addFragment((AppCompatActivity) getActivity(), fragment, true, true);
        }
        // Every item counts as handled, though only the ignore-list action does anything.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** The introduction text waiting for the overlay-permission round trip (request 1011). */
    public String introContent;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Acts only on API 23+ with overlay permission granted. The settings screen returns no
            // data; the text was kept in introContent when it was opened.
            if (requestCode == 1011) {
                if (android.os.Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(getActivity())) {
                    String content = introContent;
                    Context activity = getActivity();
                    String title = getString(R.string.issue_config_introduction_title);
                    Intent introIntent = new Intent(activity.getApplicationContext(), ConfigIssueIntroductionActivity.class);
                    introIntent.putExtra("title", title);
                    introIntent.putExtra("content", content);
                    introIntent.setFlags(1342177280);
                    activity.startActivity(introIntent);
                }
            }

            if (requestCode == 44) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri treeUri = data.getData();
                    // Keeps the tree URI string from character 53 on. volumeName is the text
                    // before the first "%3A" in it.
                    String folderTree = android.support.v4.provider.DocumentFile.fromTreeUri(getActivity(), treeUri).getUri().toString().substring(53);
                    String volumeName = folderTree.substring(0, folderTree.indexOf("%3A"));

                    // For a volumeName of VOL this gives ".../tree/VOL%3A/document/VOL%3A". "dq"
                    // keeps the volume name and "dj" the tree path, which resolveIssue reads back
                    // on a later failed delete.
                    String treePath = "content://com.android.externalstorage.documents/tree/" + volumeName + "%3A/document/" + volumeName + "%3A";
                    PrefsStore.storeValueWithContext("dq", volumeName, getActivity());
                    PrefsStore.storeValueWithContext("dj", treePath, getActivity());
                    // Resumes the delete that led to the picker, using the issue saved in
                    // pendingIssue.
                    resolveWithUri(getActivity(), pendingIssue, treePath);
                }
            }
        } catch (Exception e) {
            // Any failure in either branch is only logged, and the issue stays listed.
            VmsLog.logException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before the load so that its onPostExecute publishes results.
        scanning.set(true);
        loadIssues(false);

        // Only broadcasts with this action sent through LocalBroadcastManager reach
        // scanFinishedReceiver.
        IntentFilter filter = new IntentFilter("com.welrozo.mobilesecurity.SCAN_FINISHED");

        try {
            // bind to the scan service
            Intent intent = new Intent(getContext(), SuperScanService.class);
            // A bind failure is only logged. serviceBound records whether the bind was made.
            serviceBound = getContext().bindService(intent, scanConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            VmsLog.logException(e);
        }

        // register listener to listen for whether the scan finished
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(scanFinishedReceiver, filter);

        // register listener to listen if user uninstalled
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package-removed broadcasts carry a package: data URI, so without this scheme the filter
        // would match none of them.
        intentFilter.addDataScheme("package");
        getActivity().registerReceiver(packageRemovedReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared first so that a ScanTask still running discards its results.
        scanning.set(false);
        handler.removeCallbacks(scanTicker);
        try {
            // Unbinding is tried only while serviceBound is set, and any failure is
            // ignored.
            if (serviceBound) {
                serviceBound = false;
                getActivity().unbindService(scanConnection);
            }
        } catch (Exception e) {
            // ignore
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(scanFinishedReceiver);
        // This unregisters on the activity, so it must stay paired with the registration in
        // onStart; unregistering a receiver that was never registered throws.
        getActivity().unregisterReceiver(packageRemovedReceiver);
    }

    //endregion




    // region: Helper methods



    public final void loadIssues(boolean showProgress) {
        // An AsyncTask runs only once, so each reload builds a new one. Cancelling the old task
        // routes it to onCancelled, which closes its database and dialog, instead of
        // onPostExecute.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // Uses getActivity() as the context, so the fragment must be attached.
        loadTask = new ScanTask(getActivity(), showProgress);
        loadTask.execute();
    }

    private void beginScan() {
        serviceBound = true;
        try {
            // Only when the service reports an active scan is polling re-posted and the title
            // switched to the scanning text. A RemoteException from the binder call is printed and
            // otherwise ignored.
            if (scanService != null && scanService.isScanning()) {
                handler.post(scanTicker);
                TextView title = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
                title.setText(R.string.resolve_scanning_title_cap);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void setEmptyVisible(boolean isEmpty) {
        if (isEmpty) {
            emptyView.view.setVisibility(View.VISIBLE);
            lvIssues.setVisibility(View.GONE);
        } else {
            emptyView.view.setVisibility(View.GONE);
            lvIssues.setVisibility(View.VISIBLE);
        }
    }

    private void endScan() {
        // Stops polling and shows the finished title; the toolbar colour is left for the next load
        // to set.
        handler.removeCallbacks(scanTicker);

        TextView title = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        title.setText(R.string.resolve_finish_scan_title_cap);
    }

    public final void ignoreIssue(String path) {
        MalwareDatabase dbHelper = MalwareDatabase.getInstance();
        SQLiteDatabase db = dbHelper.openDatabase();

        ContentValues cv = new ContentValues();
        // Every ISSUE row whose path equals the argument gets the value 2 in its ignore column.
        cv.put("ignore", 2);

        int updated = db.update("ISSUE", cv, "path = ?",
                new String[]{path});

        // If no row matched, there is no reload and startScan is not called.
        boolean ret = (updated > 0);

        // Closed before the reload, so the handle is released whether or not a row changed.
        dbHelper.closeDatabase();

        if (ret) {
            loadIssues(false);
            NotificationUtil.startScan(false);
        }
    }

    public final void requestSdCardAccess(Context context) {
        ViscDialogBuilder builder = new ViscDialogBuilder(context);
        builder.title = getString(R.string.tit_choose_sdcard);
        builder.message = getString(R.string.con_choose_sdcard, getString(R.string.app_name));
        builder.dontAskAgainChecked = true;
        // The OK button runs sdCardListener, an OpenDocumentTreeAction built with this fragment.
        builder.setPositiveButton(R.string.ok, sdCardListener);

        Dialog dialog = ViscDialog.create(builder);
        dialog.show();
    }

    public final void deleteIssue(FileIssue issue) {
        // The row is found by the issue's path, and the list reloads only when the delete reports
        // success.
        boolean isDeleted = MalwareDatabase.getInstance().deleteIssue(issue.path);
        if (isDeleted) {
            loadIssues(false);
        }
    }

    public final void resolveWithUri(Context context, FileIssue issue, String treeLink) {
        // Maps the file path into the stored tree. A missing document re-prompts for SD access, a
        // failed delete leads to manual instructions, and success removes the issue row.
        android.support.v4.provider.DocumentFile dq = AppUtils.createStorageFile(context, treeLink, new File(issue.path).getPath());

        // no permission
        if (!dq.exists()) {
            requestSdCardAccess(context);
        } else if (dq.delete()) {
            deleteIssue(issue);
        } else {
            AppUtils.showDeleteInstructionDialog(context, issue.path);
        }

    }

    public final void resolveIssue(Context context, FileIssue issue) {
        try {
            // Nothing happens if the file is already gone. Every exception is swallowed, so a
            // failed resolve leaves the list as it was.
            File fileToDelete = new File(issue.path);
            if (fileToDelete.exists()) {
                boolean result = fileToDelete.delete();

                // not deleted -> try storage permission
                if (!result) {
                    // try ask for sdcard write access on Android > 4.4
                    String treePath = (String) PrefsStore.getValueWithContext("dj", "", getActivity());
                    // Saved even when a tree is already stored, so that a re-prompt from
                    // resolveWithUri can still finish this issue.
                    pendingIssue = issue;
                    // An empty "dj" value means no tree has been picked yet.
                    if (treePath.length() > 0) {
                        resolveWithUri(context, issue, treePath);
                    } else {
                        // Above API 19 the user picks a tree; on API 19 the file goes through the
                        // media store; below 19 nothing more is tried and the issue stays listed.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                            requestSdCardAccess(context);
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                            result = AppUtils.deleteFromMediaStore(context, fileToDelete.getPath());
                            // delete issue from app database
                            if (result) {
                                deleteIssue(issue);
                            }
                        }
                    }
                } else {
                    // delete issue from app database
                    deleteIssue(issue);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public final void confirmDelete(final Context context, final FileIssue fileIssue) {
        // When RESOLVE_ISSUE is locked, no dialog appears and nothing is deleted.
        if (!FeatureGate.getInstance().isFeatureLocked(getActivity(), ProFeature.RESOLVE_ISSUE)) {
            ViscDialogBuilder builder = new ViscDialogBuilder(getActivity());
            builder.setMessage(getString(R.string.question_del_file_with_name, fileIssue.fileName))
                    .setPositiveButton(getString(R.string.ok), new ResolveActionListener(this, context, fileIssue))
                    .setNeutralButton(getString(R.string.cancel), new DismissOnlyListener(this));

            Dialog dialog = ViscDialog.create(builder);
            // Back presses can't dismiss it, so the user must choose OK (ResolveActionListener) or
            // Cancel (DismissOnlyListener).
            dialog.setCancelable(false);
            dialog.show();
        }
    }




    // endregion




    // region: Accessors for members inside inner classes
    public static SuperScanInterface setScanService(ResolveFragment instance, SuperScanInterface scanService) {
        // Stores the service and returns the stored value.
        instance.scanService = scanService;
        return instance.scanService;
    }

    /**
     * Gets the scanService field of the given instance.
     */
    public static SuperScanInterface getScanService(ResolveFragment instance) {
        return instance.scanService;
    }

    public static AtomicBoolean getScanning() {
        return scanning;
    }

    public static void loadIssuesFor(ResolveFragment instance, boolean isDone) {
        instance.loadIssues(isDone);
    }

    public static void resolveIssueFor(ResolveFragment x, Context context, FileIssue fileIssue) {
        x.resolveIssue(context, fileIssue);
    }

    public static Handler getHandler(ResolveFragment instance) {
        return instance.handler;
    }

    public static ThreatInfo.ChildItemMenuFactory getAppIssueListener(ResolveFragment instance) {
        return instance.appIssueListener;
    }

    public static ThreatInfo.ChildItemMenuFactory getFileIssueListener(ResolveFragment instance) {
        return instance.fileIssueListener;
    }

    public static ThreatInfo.ChildItemMenuFactory getConfigIssueListener(ResolveFragment instance) {
        return instance.configIssueListener;
    }

    public static List getGroupHeaders(ResolveFragment instance) {
        return instance.groupHeaders;
    }

    public static HashMap getGroupedIssues(ResolveFragment instance) {
        return instance.groupedIssues;
    }

    public static ResolveAdapter getAdapter(ResolveFragment instance) {
        return instance.adapter;
    }

    public static void confirmDeleteFor(ResolveFragment instance, Context context, FileIssue fileIssue) {
        instance.confirmDelete(context, fileIssue);
    }

    public static void ignoreIssueFor(ResolveFragment instance, String path) {
        instance.ignoreIssue(path);
    }

    public static void beginScan(ResolveFragment instance) {
        instance.beginScan();
    }

    public static void setEmptyVisible(ResolveFragment instance, boolean isVisible) {
        instance.setEmptyVisible(isVisible);
    }

    public static void endScan(ResolveFragment instance) {
        instance.endScan();
    }

    //endregion




    // region: Inner class

    private class ScanTask extends AsyncTask<Void, Void, Void> {
        /**
         * A one-shot loader: doInBackground fills the three lists below, and onPostExecute hands
         * them to the fragment. dbOpened records whether closeDb still has a handle to release.
         */
        public MalwareDatabase dbHelper = null;
        public boolean dbOpened = false;
        public Context context;
        public boolean showProgress = false;
        public ProgressDialog progressDialog;

        // separate issues into respective categories
        public List<ThreatInfo> appIssues = new ArrayList<>();
        public List<ThreatInfo> fileIssues = new ArrayList<>();
        public List<ThreatInfo> configIssues = new ArrayList<>();

        public ScanTask(Context context, boolean showProgress) {
            dbHelper = MalwareDatabase.getInstance();
            this.context = context;
            this.showProgress = showProgress;
        }

        public final void closeDb() {
            // closeDb and dismissProgress reset their state after acting, so a second call does
            // nothing.
            if (dbOpened) {
                dbHelper.closeDatabase();
                dbOpened = false;
            }
        }

        public final void dismissProgress() {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Neither back nor an outside touch closes the dialog, so it stays until
            // dismissProgress runs.
            if (showProgress) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                progressDialog = new ProgressDialog(context);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        }

        @Override
        public Void doInBackground(Void... param) {
            LOG.info("");

            SQLiteDatabase db = null;
            if (dbHelper != null) {
                db = dbHelper.openDatabase();
                // dbOpened becomes true only when an open database came back.
                if (db != null && db.isOpen()) {
                    // done open DB
                    dbOpened = true;
                }
            }

            Cursor c = null;

            try {
                c = dbHelper.queryNonIgnoredIssues(db);
                if (c != null && c.moveToFirst()) {
                    do {
                        // Null rows and issues failing isPresent are skipped.
                        ThreatInfo issue = ApiConfig.fromCursor(context, c);
                        if (issue != null && issue.isPresent(context)) {

                            // The type string is compared with simple class names. A match gets
                            // its group's menu factory, and an issue of any other type goes into
                            // no list.
                            if (issue.getType().equals(AppIssue.class.getSimpleName())) {
                                issue.menuFactory = appIssueListener;
                                appIssues.add(issue);
                            } else {

                                if (issue.getType().equals(FileIssue.class.getSimpleName())) {
                                    issue.menuFactory = fileIssueListener;
                                    fileIssues.add(issue);
                                } else {

                                    if (issue.getType().equals(ConfigIssue.class.getSimpleName())) {
                                        issue.menuFactory = configIssueListener;
                                        configIssues.add(issue);
                                    }

                                }
                            }

                        }
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                VmsLog.logException(e);
            } finally {
                // The cursor is closed in finally, so even a read that throws releases it before
                // closeDb.
                if (c != null) {
                    c.close();
                }
            }

            closeDb();

            return null;
        }

        @Override
        public void onPostExecute(Void param) {
            // Results are published only while the fragment is started; otherwise the lists,
            // toolbar and views are left as they were.
            if (scanning.get()) {

                // Load data
                groupHeaders.clear();
                groupedIssues.clear();

                // add app issues
                groupHeaders.add(getString(R.string.resolve_item_app_header));
                groupedIssues.put(getString(R.string.resolve_item_app_header), appIssues);

                // add file issues
                groupHeaders.add(getString(R.string.resolve_item_file_header));
                groupedIssues.put(getString(R.string.resolve_item_file_header), fileIssues);

                // add device setting issues
                groupHeaders.add(getString(R.string.resolve_item_config_header));
                groupedIssues.put(getString(R.string.resolve_item_config_header), configIssues);

                // no issues found
                if (appIssues.isEmpty() && fileIssues.isEmpty() && configIssues.isEmpty()) {
                    toolbar.setBackgroundResource(R.color.scan_state_safe);
                } else {
                    toolbar.setBackgroundResource(R.color.scan_state_unsafe);
                }

                // empty state visibility
                setEmptyVisible(appIssues.isEmpty() && configIssues.isEmpty() && fileIssues.isEmpty());
                adapter.notifyDataSetChanged();

                if (showProgress) {
                    dismissProgress();
                }
            }
        }

        @Override
        public void onCancelled(Void param) {
            // The base onCancelled(Void) calls onCancelled(), so both bodies run; the guards in
            // closeDb and dismissProgress make the second pass do nothing.
            super.onCancelled(param);

            closeDb();

            if (showProgress) {
                dismissProgress();
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();

            closeDb();
            if (showProgress) {
                dismissProgress();
            }
        }
    }

    //endregion


}
