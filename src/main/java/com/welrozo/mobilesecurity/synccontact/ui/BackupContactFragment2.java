/*
 * Runs the contact-backup screen, where two checkboxes choose the device and/or the cloud as
 * target, a label shows the cloud count and a line shows when the last backup ran. Pressing backup
 * combines the checks into the type bitmask and hands it to BackupContactService through an
 * intent. Between onStart and onStop the fragment receives progress broadcasts and keeps started
 * true. The background LastTimeLoader checks started before posting to the UI thread. When no last
 * time is stored, that loader reads the first entry of a stored cloud list off the main thread.
 */
package com.welrozo.mobilesecurity.synccontact.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import app.cloud.contact.api.ApiConfig;
import common.text.StringUtils;
import app.log.VmsLog;
import app.contact.picker.BackupCheckedListener;
import app.contact.picker.BackupConfirmListener;
import app.contact.picker.BackupProgressReceiver;
import app.contact.picker.CloudCheckListener;
import app.contact.picker.LastBackupTimeUpdater;
import app.contact.picker.LocalCheckListener;
import app.contact.picker.ProgressDialogHelper;
import app.ui.dialog.ViscDialogBuilder;
import app.ui.listeners.PermissionFragment;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.synccontact.backup.BackupContactService;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

public class BackupContactFragment2 extends PermissionFragment {
    public static final String TAG = "BackupContactFragment2";
    @Bind(R.id.tv_backup_on_local)
    public TextView tvBackupOnLocal;
    @Bind(R.id.tv_backup_on_cloud)
    public TextView tvBackupOnCloud;
    @Bind(R.id.cb_backup_on_local)
    public CheckBox cbBackupOnLocal;
    @Bind(R.id.cb_backup_on_cloud)
    public CheckBox cbBackupOnCloud;
    @Bind(R.id.tv_last_backup_time)
    public TextView tvLastTime;

    /**
     * Set by backUp and sent by startBackupService as the "type" extra; it stays -1 until backup
     * is first pressed.
     */
    public int backupType = -1;
    public LastTimeLoader lastTimeLoader;
    public ProgressDialogHelper backupManager;
    /**
     * Built once with this fragment, registered in onStart and unregistered in onStop.
     */
    public BroadcastReceiver progressReceiver = new BackupProgressReceiver(BackupContactFragment2.this);
    /**
     * True only between onStart and onStop; LastTimeLoader reads it through isStarted from its own
     * thread.
     */
    public boolean started = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getActivity().onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No menu items are added here; the call only refreshes the cloud label.
        updateCloudCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_backup_contact, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLastTime();
        // When nothing is stored, local starts checked and cloud unchecked; the casts expect
        // Boolean values in the store.
        boolean backupOnLocal = (boolean) PrefsStore.getValue("BACKUP_CONTACT_LAST_ON_LOCAL", true);
        boolean backupOnCloud = (boolean) PrefsStore.getValue("BACKUP_CONTACT_LAST_ON_CLOUD", false);
        cbBackupOnLocal.setChecked(backupOnLocal);
        cbBackupOnCloud.setChecked(backupOnCloud);
        updateCloudCount();
        tvBackupOnLocal.setTextColor(backupOnLocal
                ? ContextCompat.getColor(getActivity(), R.color.black)
                : ContextCompat.getColor(getActivity(), R.color.text_default_sub_inwhite));
        tvBackupOnCloud.setTextColor(backupOnCloud
                ? ContextCompat.getColor(getActivity(), R.color.black)
                : ContextCompat.getColor(getActivity(), R.color.text_default_sub_inwhite));
        // The listeners are attached after setChecked, so restoring the saved state above does not
        // fire them.
        cbBackupOnLocal.setOnCheckedChangeListener(new LocalCheckListener(BackupContactFragment2.this));
        cbBackupOnCloud.setOnCheckedChangeListener(new CloudCheckListener(BackupContactFragment2.this));
        // The dialog helper lives with the view and is dismissed and dropped in onDestroyView.
        backupManager = new ProgressDialogHelper();
        backupManager.createDialog(getActivity());
    }

    public final void updateCloudCount() {
        int count = ApiConfig.getCloudCount();
        // A negative count gets the plain label; otherwise the count and the fixed value 5 are the
        // format arguments, for example 2 and 5.
        if (count < 0) {
            tvBackupOnCloud.setText(getString(R.string.backup_contact_on_cloud));
        } else {
            tvBackupOnCloud.setText(getString(R.string.backup_contact_on_cloud_with_number, count, 5));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop unregisters this same receiver from the same LocalBroadcastManager.
        StringUtils.registerReceiver("com.welrozo.mobilesecurity.ACTION_BACKUP_CONTACT_UPDATE_PROGRESS",
                LocalBroadcastManager.getInstance(getActivity()), progressReceiver);
        // started is set before refreshLastTime, so a loader started here passes the isStarted
        // check when it finishes.
        started = true;
        refreshLastTime();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing started first means a loader finishing after this point skips its UI update.
        started = false;
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(progressReceiver);
        // Setting running false and interrupting do not stop run, which checks neither of them;
        // only the started check keeps a late result off the screen.
        if (lastTimeLoader != null && lastTimeLoader.running.get()) {
            lastTimeLoader.running.set(false);
            lastTimeLoader.interrupt();
            lastTimeLoader = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (backupManager != null) {
            backupManager.dismissDialog();
            backupManager = null;
        }
        super.onDestroyView();
    }

    public final void refreshLastTime() {
        long lastTime = (long) PrefsStore.getValueWithContext("BACKUP_CONTACT_LAST_TIME", 0L, getActivity());
        // A stored 0 means no recorded time, so any previous loader is signalled and a new one is
        // started in its place.
        if (lastTime == 0) {
            if (lastTimeLoader != null) {
                lastTimeLoader.interrupt();
                lastTimeLoader.running.set(false);
            }
            lastTimeLoader = new LastTimeLoader(getActivity());
            lastTimeLoader.start();
        } else {
            SimpleDateFormat formater = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault());
            String lastTimeString = formater.format(new Date(lastTime));
            // The text is made visible here only; on the loader path, LastBackupTimeUpdater
            // receives the result instead.
            tvLastTime.setVisibility(View.VISIBLE);
            tvLastTime.setText(getString(R.string.backup_contact_backup_last_time, StringUtils.concat(lastTimeString, "")));
        }
    }

    /**
     * Keeps the application context rather than the activity to read preferences off the main
     * thread.
     */
    public class LastTimeLoader extends Thread {
        public final BackupContactFragment2 fragment = BackupContactFragment2.this;
        public Context context;
        public AtomicBoolean running = new AtomicBoolean(false);

        public LastTimeLoader(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public void run() {
            running.set(true);
            // if not already have last time
            long lastTime = (long) PrefsStore.getValueWithContext("BACKUP_CONTACT_LAST_TIME", 0L, context);
            if (lastTime == 0) {
                // The list defaults to "[]", and its first element is taken as a long; for
                // example, "[1500,1200]" gives 1500. An empty or unparsable list leaves 0.
                String strData = (String) PrefsStore.getValue("BACKUP_CONTACT_CLOUD_LIST", "[]");
                try {
                    JSONArray jsLastData = new JSONArray(strData);
                    if (jsLastData.length() > 0) {
                        lastTime = jsLastData.getLong(0);
                    } else {
                        lastTime = 0L;
                    }
                } catch (Exception ex) {
                    lastTime = 0L;
                }
            }
            // Even a lastTime of 0 is formatted, and both the number and the string go to
            // LastBackupTimeUpdater.
            SimpleDateFormat formater = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault());
            String lastTimeString = formater.format(new Date(lastTime));
            running.set(false);
            try {
                // Nothing is posted once the fragment is detached or stopped, and any exception
                // while posting is logged with TAG.
                if (getActivity() != null && isStarted(BackupContactFragment2.this)) {
                    getActivity().runOnUiThread(new LastBackupTimeUpdater(this, lastTime, lastTimeString));
                }
            } catch (Exception ex) {
                VmsLog.logExceptionWithTag(TAG, ex);
            }
        }
    }

    /**
     * Backup button: the checked boxes make the type, 1 device, 2 cloud, 3 both. Unless the user
     * ticked "don't ask again" ("qqq"), a dialog confirms first; BackupConfirmListener then starts
     * the service (a cloud backup only with a network).
     */
    public void backUp() {
        backupType = (cbBackupOnLocal.isChecked() ? 1 : 0) | (cbBackupOnCloud.isChecked() ? 2 : 0);
        // With neither box checked, no dialog or service is started.
        if (backupType == 0) {
            Toast.makeText(getActivity(), R.string.backup_contact_choose_target, Toast.LENGTH_SHORT).show();
            return;
        }
        BackupConfirmListener confirmListener = new BackupConfirmListener(this);
        if ((Boolean) PrefsStore.getValue("qqq", false)) {
            confirmListener.onConfirm(null);
            return;
        }
        ViscDialogBuilder builder = new ViscDialogBuilder(getActivity());
        builder.setMessage(R.string.backup_contact_backup_confirm);
        builder.setPositiveButton(R.string.ok, confirmListener);
        builder.setNeutralButton(R.string.cancel, null);
        builder.showDontAskAgain = true;
        // BackupCheckedListener receives changes to the dialog's don't-ask-again checkbox.
        builder.onCheckedChangeListener = new BackupCheckedListener(this);
        ViscDialog.create(builder).show();
    }

    /**
     * backupType must already have been set by backUp; otherwise -1 is sent.
     */
    public final void startBackupService() {
        Intent intent = new Intent(getActivity(), BackupContactService.class);
        intent.putExtra("type", backupType);
        getActivity().startService(intent);
    }

    /**
     * These static helpers give the listener classes access to the fragment's methods and started
     * flag.
     */
    public static void startBackupFromFragment(BackupContactFragment2 fragment) {
        fragment.startBackupService();
    }

    public static void refreshLastTimeFromFragment(BackupContactFragment2 fragment) {
        fragment.refreshLastTime();
    }

    public static void updateCloudCountFromFragment(BackupContactFragment2 fragment) {
        fragment.updateCloudCount();
    }

    public static boolean isStarted(BackupContactFragment2 fragment) {
        return fragment.started;
    }
}
