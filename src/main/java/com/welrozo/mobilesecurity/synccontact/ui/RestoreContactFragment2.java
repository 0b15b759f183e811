/*
 * Lists saved contact backups and lets the user restore or delete one. `onViewCreated` registers a
 * refresh receiver, starts `LoadRecordsTask` to read backups from `RestoreDb` into `records`, and
 * sets up the adapter and an empty-state view, which `updateEmptyState` toggles by whether
 * `records` is empty. `startRestore` picks a local or cloud source from the record type and runs a
 * `RestoreTask` that parses vCard data into the device contacts behind a progress dialog.
 * `startDelete` runs a `DeleteCloudThread`, which reports back through `ResultHandler` messages
 * that show a toast or dialog and reload the list. The static methods give outside code access to
 * the fragment's fields and actions.
 */
package com.welrozo.mobilesecurity.synccontact.ui;


import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;

import backup.sync.BackupClient;
import app.cloud.contact.api.ApiConfig;
import app.common.core.contacts.model.RecordCallbackAdapter;
import sync.restore.view.RecordCallbackHolder;
import sync.restore.view.RestoreRecord;
import sync.backup.BackupUtils;
import app.contact.picker.ProgressDialogHelper;
import app.contact.picker.RestoreItemMenuHandler;
import app.contact.picker.RestoreListenerAdapter;
import app.contact.picker.RestoreRefreshReceiver;
import app.text.kana.ContactCollector;
import app.text.kana.ContactResolver;
import app.text.kana.ContactWriter;
import app.text.kana.VcardException;
import app.text.kana.VcardReader;
import app.data.scan.RestoreDb;
import app.log.VmsLog;
import app.ui.listeners.PermissionFragment;
import app.ui.listener.EmptyStateView;
import app.util2.AppUtils;
import app.upload.NetworkDialog;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.synccontact.restore.RecordAdapter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RestoreContactFragment2 extends PermissionFragment {
    public static final String TAG = "RestoreContactFragment2";
    @Bind(R.id.recyclerview)
    public RecyclerView recyclerView;
    @Bind(R.id.layout_list)
    public FrameLayout layoutList;
    /**
     * Built around this fragment; registered in `onViewCreated` for the "refresh_restore_list"
     * local broadcast and unregistered in `onDestroyView`.
     */
    public BroadcastReceiver refreshReceiver = new RestoreRefreshReceiver(this);
    /**
     * Created lazily by the first `startDelete` and reused afterwards; `onDestroyView` drops its
     * pending messages.
     */
    public ResultHandler resultHandler;
    public RecordAdapter mAdapter;
    /**
     * Cleared and refilled in place by `LoadRecordsTask` rather than reassigned; its emptiness
     * decides whether the list or the empty-state view is visible.
     */
    public List<RestoreRecord> records = new ArrayList<>();
    public EmptyStateView mEmptyStateView;
    /**
     * Kept so that `loadRecords` can tell whether a load is still pending or running.
     */
    public LoadRecordsTask loadTask;

    /**
     * Static pass-throughs like this one let code outside the class start a restore, read
     * `records` or the adapter, reload the list or refresh the empty state.
     */
    public static void startRestoreOf(RestoreContactFragment2 restoreContactFragment,
                                      RestoreRecord record) {
        restoreContactFragment.startRestore(record);
    }

    public static List<RestoreRecord> getRecords(RestoreContactFragment2 restoreContactFragment) {
        return restoreContactFragment.records;
    }

    public static void refreshRecords(RestoreContactFragment2 restoreContactFragment) {
        restoreContactFragment.loadRecords();
    }


    public static RecordAdapter getAdapter(RestoreContactFragment2 restoreContactFragment2) {
        return restoreContactFragment2.mAdapter;
    }

    public static void updateEmptyStateOf(RestoreContactFragment2 restoreContactFragment2) {
        restoreContactFragment2.updateEmptyState();
    }

    /**
     * At most one restore is kept: `startRestore` cancels a pending or running task before
     * replacing it, and `onDestroyView` cancels it as well.
     */
    public RestoreTask restoreTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_backup_restore_contact, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver,
                new IntentFilter("refresh_restore_list"));

        // load records
        loadRecords();

        // Initialize Empty State
        mEmptyStateView = new EmptyStateView(getActivity(), R.drawable.empty_icon,
                R.string.backup_contact_restore_empty, -1);
        // The empty-state view sits in the same container as the recycler view, and
        // `updateEmptyState` shows exactly one of the two.
        layoutList.addView(mEmptyStateView.view);
        // Configure & Bind Data To Adapter
        mAdapter = new RecordAdapter(getContext(), records);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(mAdapter);
        // Item clicks are routed to a `RestoreItemMenuHandler` built with this fragment.
        mAdapter.itemClickListener = new RestoreItemMenuHandler(this);
        // Reflects whatever `records` holds right now; `LoadRecordsTask` calls it again once the
        // load delivers its result.
        updateEmptyState();
    }

    /**
     * Record type 1 or 3 restores from a local file and type 2 from the cloud; any other type logs
     * an error and stops. For example, a type-3 record with `timeMillis` 1500 restores from the
     * file named "1500" in the backup directory.
     */
    public final void startRestore(RestoreRecord record) {
        // Stays -1 only when the type is none of 1, 2 or 3, which the check below rejects.
        int mode = -1;
        // xac dinh noi restore (cloud hay local)
        if (record.type == 1 || record.type == 3) {
            mode = RestoreTask.MODE_LOCALFILE;
        } else if (record.type == 2) {
            mode = RestoreTask.MODE_CLOUDFILE;
        }

        if (mode < 0) {
            VmsLog.errorFormattedWithTag(TAG, "Khong bi\u1ebft n\u01a1i restore (cloud hay local)");
            return;
        }

        // hien thi thong bao loi neu restore tren may chu ma ko co mang
        if (mode == RestoreTask.MODE_CLOUDFILE && !AppUtils.isNetworkAvailable(getActivity())) {
            NetworkDialog.showNetworkDialogIfOffline(getActivity(), "al");
            return;
        }

        // The old task's dialog is dismissed by hand because a task cancelled through
        // `AsyncTask.cancel` does not reach `onPostExecute`, where the dialog is normally
        // dismissed.
        if (restoreTask != null
                && (restoreTask.getStatus() == AsyncTask.Status.PENDING
                || restoreTask.getStatus() == AsyncTask.Status.RUNNING)) {
            VmsLog.logDebugWithTag(TAG, "restoreTask lastStatus : " + restoreTask.getStatus());
            restoreTask.cancel(true);
            restoreTask.progress.dismissDialog();
            restoreTask = null;
        }
        // Backups are identified by their timestamp as a string; `RestoreTask` uses it as the
        // local file name or as the cloud file name.
        restoreTask = new RestoreTask(getActivity(), mode, "" + record.timeMillis);

        restoreTask.execute();
    }

    /**
     * Needs `recyclerView` and `mEmptyStateView`, so it only works after `onViewCreated` has set
     * both.
     */
    public final void updateEmptyState() {
        if (records.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            mEmptyStateView.view.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            mEmptyStateView.view.setVisibility(View.GONE);
        }
    }

    public static void startDelete(RestoreContactFragment2 restoreContactFragment2, RestoreRecord record) {
        // lazy instance
        if (restoreContactFragment2.resultHandler == null) {
            restoreContactFragment2.resultHandler = new ResultHandler(restoreContactFragment2);
        }
        // Each call starts its own thread, bound to this fragment as an inner-class instance, and
        // reports through the shared handler.
        restoreContactFragment2.new DeleteCloudThread(restoreContactFragment2.getActivity(),
                restoreContactFragment2.resultHandler, record).start();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        if (resultHandler != null) {
            // A null token removes every queued message, so no toast or reload is handled for this
            // destroyed view.
            resultHandler.removeCallbacksAndMessages(null);
        }

        // Same cancellation as in `startRestore`, so a running restore and its dialog do not
        // outlive the view.
        if (restoreTask != null
                && (restoreTask.getStatus() == AsyncTask.Status.PENDING
                || restoreTask.getStatus() == AsyncTask.Status.RUNNING)) {
            VmsLog.logDebugWithTag(TAG, "restoreTask lastStatus : " + restoreTask.getStatus());
            restoreTask.cancel(true);
            restoreTask.progress.dismissDialog();
            restoreTask = null;
        }
        super.onDestroyView();
    }

    public final void loadRecords() {
        // A new task is made only when none exists or the last one finished, because an
        // `AsyncTask` instance runs only once. A call made while a load is pending or running is
        // ignored.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new LoadRecordsTask();
            loadTask.execute();
        }
    }

    /**
     * Turns delete results into UI feedback: code 1 shows the offline dialog, 2 a failure toast,
     * and 3 a success toast followed by a list reload. The no-argument `Handler` constructor binds
     * it to the looper of the thread that created it. The fragment is held only weakly, while the
     * activity context taken at construction is held directly.
     */
    private static class ResultHandler extends Handler {
        public WeakReference<RestoreContactFragment2> fragmentRef;
        public Context context;

        public ResultHandler(RestoreContactFragment2 fragment) {
            fragmentRef = new WeakReference<>(fragment);
            context = fragment.getActivity();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // `context` is null when the fragment had no activity at the moment the
                    // handler was built.
                    if (context != null) {
                        NetworkDialog.showNetworkDialogIfOffline(context, "al");
                    }
                    break;
                case 2:
                    if (context != null) {
                        AppUtils.showShortMessage(context, context.getString(R.string.backup_contact_restore_del_on_cloud_failed));
                    }
                    break;
                case 3:
                    if (context != null && fragmentRef != null) {
                        String message;
                        Bundle data = msg.getData();
                        // The "record" entry holds the record's formatted time, put there by
                        // `notifyRecordDeleted`.
                        message = context.getString(R.string.backup_contact_restore_del_on_cloud_successfully_with_name,
                                data.getString("record"));
                        AppUtils.showShortMessage(context, message);
                        RestoreContactFragment2 fragment = fragmentRef.get();
                        if (fragment != null) {
                            // Reloads from `RestoreDb` so the deleted record leaves the list;
                            // skipped if the fragment has been collected.
                            refreshRecords(fragment);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Returns 1 on success, -100 when the local file is missing or cannot be opened, -101 when the
     * cloud download is empty, and -102 without network. As a static nested class it holds no
     * reference to the fragment, only contexts and its dialog helper.
     */
    public static class RestoreTask extends AsyncTask<Void, String, Integer> {
        // mode restore

        /**
         * restore tu cloud
         */
        public static final int MODE_CLOUDFILE = 2;
        /**
         * restore tu may
         */
        public static final int MODE_LOCALFILE = 1;

        public Context context;
        public int mode;
        public String recordName;
        public ProgressDialogHelper progress;
        /**
         * Number of contacts counted by the collector; set only at the end of a completed
         * `doInBackground` and shown in the success message.
         */
        public int restoredCount;

        @Override
        public Integer doInBackground(Void... params) {
            InputStream in = null;
            if (mode == MODE_CLOUDFILE) {
                // Rechecked here because connectivity can change between `startRestore` and the
                // background run.
                if (!AppUtils.isNetworkAvailable(context)) {
                    return -102;
                }

                publishProgress(context.getString(R.string.backup_contact_restore_download_from_cloud));
                String text = BackupClient.downloadFileBackup(context, recordName);

                // A null or empty download yields -101 before any parsing.
                if (TextUtils.isEmpty(text)) {
                    return -101;
                }
                in = new ByteArrayInputStream(text.getBytes());
            } else if (mode == MODE_LOCALFILE) {
                // The local backup lives in the backup directory under the record's timestamp
                // name.
                File localFile = new File(BackupUtils.prepareBackupDir(context), recordName);
                if (localFile.exists()) {
                    try {
                        in = new FileInputStream(localFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return -100;
                    }
                } else {
                    // file ko ton tai
                    return -100;
                }
            }

            RecordCallbackHolder holder = new RecordCallbackHolder(context, in);
            // The callback receives this task, which exposes `publishProgress` through the static
            // methods below so parse progress can reach the dialog.
            holder.callback = new RestoreListenerAdapter(this);
            long start = System.currentTimeMillis();

            // action that do task
            VcardReader cr = new VcardReader();

            ContactCollector collector = new ContactCollector();

            ContactResolver mResolver = new ContactResolver(holder.context, holder.context.getContentResolver());

            // get first account
            AccountManager manager = AccountManager.get(holder.context);
            Account[] accounts = manager.getAccounts();
            // The first account from `getAccounts` is passed to the writer, or null when the
            // device has none.
            Account account = accounts.length > 0 ? accounts[0] : null;
            ContactWriter writer = new ContactWriter(-1073741824, account);
            writer.setListener(new RecordCallbackAdapter(holder));
            writer.setResolver(mResolver);

            // Both handlers are registered on the reader's group, the collector first.
            cr.group.handlers.add(collector);
            cr.group.handlers.add(writer);

            // Read errors are only printed; the method still returns 1 with whatever count the
            // collector reached.
            try {
                cr.read(holder.stream);
            } catch (IOException | VcardException e) {
                e.printStackTrace();
            }

            holder.count = collector.count;
            VmsLog.logDebugWithTag(RecordCallbackHolder.TAG,
                    "parse done. Time : " + (System.currentTimeMillis() - start));
            // Closes the stream from either mode; `in` stays null only for a mode other than 1 or
            // 2, which `startRestore` never passes.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            restoredCount = holder.count;
            return 1;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the dialog on the main thread before the background work begins.
            progress.showDialog(context.getString(R.string.backup_contact_restore_preparing));
        }

        /**
         * The dialog is created on the caller's context, while only the application context is
         * stored for the background work and the toasts.
         */
        public RestoreTask(Context context, int mode, String recordName) {
            this.context = context.getApplicationContext();
            this.mode = mode;
            this.recordName = recordName;

            progress = new ProgressDialogHelper();
            progress.createDialog(context);
        }

        public static Context getContext(RestoreTask task) {
            return task.context;
        }

        /**
         * Both methods forward to `publishProgress`, which is protected in `AsyncTask`, so that
         * other classes can push status lines.
         */
        public static void publishProgressOf(RestoreTask task, String[] values) {
            task.publishProgress(values);
        }

        public static void updateProgressOf(RestoreTask task, String[] values) {
            task.publishProgress(values);
        }

        @Override
        public void onProgressUpdate(String... values) {
            ProgressDialogHelper helper = progress;
            // Only the first string is used, and nothing happens when the helper or its dialog is
            // missing.
            if (helper != null && values != null && values.length > 0) {
                String message = values[0];
                ProgressDialog dialog = helper.progressDialog;
                if (dialog != null) {
                    dialog.setMessage(message);
                }
            }
        }

        @Override
        public void onPostExecute(Integer hResponse) {
            // Dismissed first, whatever the result.
            progress.dismissDialog();
            String error = null;
            switch (hResponse) {
                // -100 falls through into the -101 branch. Both show the not-found message there
                // and return, while -102 and 1 break to the shared toast below, and any other code
                // shows nothing.
                case -100:
                    // khong tim thay file
                    error = context.getString(R.string.backup_contact_restore_failed_not_found_record);
                case -101:
                    // download that bai
                    if (error == null) {
                        error = context.getString(R.string.backup_contact_restore_failed_not_found_record);
                    }
                    AppUtils.showShortMessage(context.getApplicationContext(), error);
                    return;
                case -102:
                    // khong co mang, yeu cau bat mang
                    error = context.getApplicationContext().getString(R.string.toast_no_connection_please_turn_on_network);
                    break;
                case 1:
                    // restore thanh cong
                    error = context.getApplicationContext().getString(R.string.backup_contact_restore_successfully_with_count, restoredCount);
                    break;
                default:
                    return;
            }
            AppUtils.showShortMessage(context.getApplicationContext(), error);
        }
    }

    /**
     * Reads the backup list off the main thread and publishes it into `records` on the main
     * thread.
     */
    private class LoadRecordsTask extends AsyncTask<Void, Void, List<RestoreRecord>> {
        @Override
        public List doInBackground(Void... params) {
            return RestoreDb.getInstance().getBackups();
        }

        @Override
        public void onPostExecute(List list) {
            try {
                // A null activity means the fragment is detached, and the result is dropped.
                if (getActivity() != null) {
                    RestoreContactFragment2.getRecords(RestoreContactFragment2.this).clear();
                    RestoreContactFragment2.getRecords(RestoreContactFragment2.this).addAll(list);
                    // Notifying is skipped when no adapter has been set.
                    if (RestoreContactFragment2.getAdapter(RestoreContactFragment2.this) != null) {
                        RestoreContactFragment2.getAdapter(RestoreContactFragment2.this).notifyDataSetChanged();
                    }
                    RestoreContactFragment2.updateEmptyStateOf(RestoreContactFragment2.this);
                }
            } catch (Exception e) {
                // Any exception while applying the result is logged and not rethrown.
                VmsLog.logExceptionWithTag(TAG, e);
            }
        }
    }

    /**
     * Code 3, sent by `notifyRecordDeleted`, reports success. Server removal comes first, then the
     * local file if the record was recovered, then the `RestoreDb` row, then
     * `ApiConfig.removeCloudBackup`.
     */
    private class DeleteCloudThread extends Thread {
        /*
         * 1: khong co mang
         * 2: loi khong xac dinh
         */
        public Handler handler;
        public Context context;
        public RestoreRecord record;
        public String localFile;

        public DeleteCloudThread(Context context, Handler handler, RestoreRecord record) {
            this.context = context;
            this.record = record;
            this.handler = handler;
            // `localFile` is set only for recovered records, and each branch below touches it only
            // when `isRecovered` holds, so it is non-null wherever it is used.
            if (record.isRecovered()) {
                localFile = new File(BackupUtils.prepareBackupDir(context), "" + record.timeMillis).getAbsolutePath();
            }
        }

        @Override
        public void run() {
            // Type 3 restores from a local file but is deleted as a cloud backup, so both the
            // server copy and a recovered local copy are removed.
            boolean fromCloud = record.type == 2
                    || record.type == 3;
            if (fromCloud) {
                if (!AppUtils.isNetworkAvailable(context)) {
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                    return;
                }
                String timeMillis = String.valueOf(record.timeMillis);
                // Server removal must succeed before any local state changes; on failure only code
                // 2 is sent.
                if (!BackupClient.removeFileBackup(context, timeMillis)) {
                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                    return;
                }

                if (record.isRecovered()) {
                    new File(localFile).delete();
                }

                // If the database row cannot be deleted, the thread ends without clearing
                // `ApiConfig` and without a message.
                if (!RestoreDb.getInstance().deleteBackup(timeMillis)) {
                    return;
                }

                ApiConfig.removeCloudBackup(timeMillis);
            } else {
                // A local record that was never recovered has no file, so nothing is deleted and
                // nothing is reported.
                if (!record.isRecovered()) {
                    // no file
                    return;
                }
                new File(localFile).delete();

                if (!RestoreDb.getInstance().deleteBackup("" + record.timeMillis)){
                    return;
                }

                ApiConfig.removeCloudBackup("" + record.timeMillis);
            }

            // Without a handler, the deletion finishes silently.
            if (handler == null) {
                return;
            }

            notifyRecordDeleted();
        }

        public final void notifyRecordDeleted() {
            Message msg = new Message();
            msg.what = 3;
            Bundle data = new Bundle();
            data.putString("record", record.getFormattedTime());
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }
}
