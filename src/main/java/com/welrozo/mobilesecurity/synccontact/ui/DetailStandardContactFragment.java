/*
 * Finds phone numbers in the device contacts that match prefix rules, lists them, and on request
 * rewrites each one to its converted form, with an optional backup first. onViewCreated builds the
 * list and starts BackupContactTask, which scans the contacts provider off the UI thread and then
 * refills the shared contacts list and its adapter. standard(), bound to btn_standard, starts
 * BackupContactThread; the thread copies that list, may run a BackupManager backup, and calls
 * updateContactNumber for each item. The thread reports to the UI only through numbered messages
 * to ProgressHandler, which drives a progress dialog and short messages.
 */
package com.welrozo.mobilesecurity.synccontact.ui;

import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import sync.backup.BackupManager;
import app.util2.AppUtils;
import app.files.BackupAdapter;
import app.files.BackupMode;
import app.files.ContactItem;
import app.files.RecordInfo;
import sync.restore.view.RestoreRecord;
import app.contact.picker.DetailItemMenuHandler;
import app.contact.picker.DialogDismissListener;
import app.contact.picker.ProgressDialogHelper;
import app.contact.picker.RenameContactListener;
import app.data.scan.RestoreDb;
import app.log.VmsLog;
import app.ui.listeners.PermissionFragment;
import app.ui.listener.EmptyStateView;
import app.util2.PrefsStore;

import butterknife.Bind;
import butterknife.OnClick;

import com.welrozo.mobilesecurity.R;

import java.util.ArrayList;
import java.util.List;

public class DetailStandardContactFragment extends PermissionFragment {
    @Bind(R.id.toolbar)
    public Toolbar toolbar;
    @Bind(R.id.recyclerview)
    public RecyclerView recyclerView;

    @Bind(R.id.cb_backup_before_stand)
    public CheckBox cbBackup;

    @Bind(R.id.layout_list_need_stand)
    public View layoutNeedStand;

    @Bind(R.id.layout_list)
    public FrameLayout layoutList;
    /**
     * The adapter shows this same list object, and showEditDialog reads it by adapter position, so
     * it is refilled in place and never reassigned.
     */
    public List<ContactItem> contacts = new ArrayList<>();
    public BackupAdapter adapter;

    public EmptyStateView emptyView;
    /**
     * Created in onViewCreated and cleared of queued messages in onStop.
     */
    public ProgressHandler handler;

    /**
     * position must be a valid index into contacts. The dialog shows the name, the old number
     * (addedTime, formatted) and an edit field prefilled with the converted number (changedTime).
     * The positive button's listener gets the item, that field, the position and the dialog.
     */
    public static void showEditDialog(final DetailStandardContactFragment detailStandardContactFragment, int position) {
        final ContactItem contactItem = detailStandardContactFragment.contacts.get(position);
        final Dialog dialog = new Dialog(detailStandardContactFragment.getActivity());
        // 1 is Window.FEATURE_NO_TITLE. Android requires requestFeature before setContentView, so
        // these two lines cannot be swapped.
        dialog.getWindow().requestFeature(1);
        dialog.setContentView(R.layout.dialog_standard_contact);
        TextView tv_old_number = dialog.findViewById(R.id.tv_old_number);
        TextView tv_name = dialog.findViewById(R.id.tv_name);
        EditText et_number = dialog.findViewById(R.id.edt_new_number);
        tv_name.setText(contactItem.name);
        tv_old_number.setText(app.files.AppUtils.formatPhoneNumberForRegion(contactItem.addedTime));
        et_number.setText(contactItem.changedTime);
        dialog.findViewById(R.id.bt_negative).setOnClickListener(new DialogDismissListener(detailStandardContactFragment, dialog));
        dialog.findViewById(R.id.bt_positive).setOnClickListener(new RenameContactListener(detailStandardContactFragment, contactItem, et_number, position, dialog));
        dialog.show();
    }

    /**
     * Relies on emptyView and layoutNeedStand, so it can only be called after onViewCreated. For
     * example, a scan that finds no matches hides the list section and shows the empty view.
     */
    public static void updateEmptyState(DetailStandardContactFragment detailStandardContactFragment) {
        if (detailStandardContactFragment.contacts.isEmpty()) {
            detailStandardContactFragment.layoutNeedStand.setVisibility(View.GONE);
            detailStandardContactFragment.emptyView.view.setVisibility(View.VISIBLE);
        } else {
            detailStandardContactFragment.layoutNeedStand.setVisibility(View.VISIBLE);
            detailStandardContactFragment.emptyView.view.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the live list, not a copy; a caller that changes it must also notify the adapter.
     */
    public static List<ContactItem> getContacts(DetailStandardContactFragment fragment) {
        return fragment.contacts;
    }

    public static BackupAdapter getAdapter(DetailStandardContactFragment fragment) {
        return fragment.adapter;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the view is not attached here, and layout_ attributes on the XML root
        // are not applied.
        return inflater.inflate(R.layout.fragment_backup_contact_stand_detail, null);
    }

    public void onStop() {
        super.onStop();
        // This only removes messages already queued. A BackupContactThread that is still running
        // keeps posting later messages, and those are still delivered.
        this.handler.removeCallbacksAndMessages(null);
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(this.toolbar, R.string.backup_contact_title_standard, false);
        // The empty view is added on top of layoutList's contents; updateEmptyState switches
        // between it and layoutNeedStand.
        this.emptyView = new EmptyStateView(getActivity(), R.drawable.empty_icon, R.string.backup_contact_stand_empty, -1);
        this.layoutList.addView(this.emptyView.view);
        // The adapter wraps the same contacts list, which lets onPostExecute refill it and call
        // notifyDataSetChanged.
        this.adapter = new BackupAdapter(getActivity(), this.contacts);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.clickListener = new DetailItemMenuHandler(this);
        // The checkbox starts from the stored preference, which defaults to true when nothing is
        // stored.
        boolean isBackup = ((Boolean) PrefsStore.getValue("BACKUP_CONTACT_BACK_BEFORE_STAND", Boolean.valueOf(true))).booleanValue();
        this.cbBackup.setChecked(isBackup);
        // A new scan starts every time the view is created.
        new BackupContactTask(getActivity()).execute(new Void[0]);
        // Created on the UI thread, so the handler is bound to the main Looper and handleMessage
        // runs on the UI thread, even for messages sent from BackupContactThread.
        this.handler = new ProgressHandler((AppCompatActivity) getActivity());
    }

    public class BackupContactTask extends AsyncTask<Void, Void, List<ContactItem>> {
        public final String tag = BackupContactTask.class.getSimpleName();
        public Context context;
        public BackupMode config;
        public ProgressDialogHelper progressHelper;

        public BackupContactTask(Context context) {
            this.context = context;
            this.progressHelper = new ProgressDialogHelper();
            // The dialog is created on the thread that builds the task (the UI thread in
            // onViewCreated) and shown in onPreExecute.
            this.progressHelper.createDialog(context);
            this.config = BackupMode.create();
        }

        public void onPreExecute() {
            super.onPreExecute();
            // The mode number from BackupMode is part of the "finding" message.
            this.progressHelper.showDialog(DetailStandardContactFragment.this.getString(R.string.backup_contact_stand_finding, Integer.valueOf(this.config.mode)));
        }

        /**
         * Runs one phone query per contact that has a number. Any exception ends the scan early
         * and returns the items collected so far, so the result is never null.
         */
        public List<ContactItem> doInBackground(Void... params) {
            long s = System.currentTimeMillis();
            List<ContactItem> listContact = new ArrayList<>();
            Cursor cursor = null;
            try {
                ContentResolver cr = this.context.getContentResolver();
                cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // The prefix records are fetched once per scan and reused for every number.
                    ArrayList<RecordInfo> records = app.files.AppUtils.getPrefixesByLevel(app.files.AppUtils.getTrialStage());
                    while (true) {
                        String id = cursor.getString(cursor.getColumnIndex("_id"));
                        String name = cursor.getString(cursor.getColumnIndex("display_name"));
                        // Contacts whose has_phone_number is 0 are skipped without a second query.
                        if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("has_phone_number"))) > 0) {
                            Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{id}, null);
                            try {
                            while (pCur != null && pCur.moveToNext()) {
                                // i works as a blocked flag: it is set to 1 when the number starts
                                // with a blocked prefix.
                                int i = 0;
                                String phone = pCur.getString(pCur.getColumnIndex("data1"));
                                int type = pCur.getInt(pCur.getColumnIndex("data2"));
                                StringBuffer output = new StringBuffer();
                                // Keeps only ASCII digits and a leading '+', for example
                                // "+1 (23) 456-78" becomes "+12345678", so the "+84" rules can match.
                                for (char c : phone.toCharArray()) {
                                    if ((c <= '9' && c >= '0') || (c == '+' && output.length() == 0)) {
                                        output.append(c);
                                    }
                                }
                                phone = output.toString();
                                // numbers starting with any of these prefixes are left out
                                for (String blocked : app.files.AppUtils.getBlockedPrefixes()) {
                                    if (phone.startsWith(blocked)) {
                                        i = 1;
                                        break;
                                    }
                                }
                                if (i == 0) {
                                    for (RecordInfo info : records) {
                                        // A match needs both the prefix and an exact total length.
                                        // For example, a record with name "12", count 6 and number
                                        // "9" turns "123456" into "9" + "3456" = "93456". A number
                                        // that matches several records yields one item for each.
                                        if (phone.startsWith(info.getName()) && phone.length() == info.count) {
                                            // The item keeps the phone row's _id and type, which
                                            // updateContactNumber later uses to select the same
                                            // row.
                                            listContact.add(new ContactItem(pCur.getString(pCur.getColumnIndex("_id")), name, phone, info.number + phone.substring(info.getName().length()), type));
                                        }
                                    }
                                }
                            }
                            } finally {
                                if (pCur != null) {
                                    pCur.close();
                                }
                            }
                        }
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                VmsLog.logExceptionWithTag(this.tag, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            VmsLog.logDebugWithTag(this.tag, "Time = " + (System.currentTimeMillis() - s));
            return listContact;
        }

        /**
         * Runs on the UI thread. An empty result stores the current mode under "qyq", the same key
         * run() writes after converting numbers. Exceptions are logged so that a failed refresh
         * does not crash the fragment.
         */
        public void onPostExecute(List<ContactItem> contactItems) {
            try {
                if (contactItems.isEmpty()) {
                    PrefsStore.storeValueWithContext("qyq", Integer.valueOf(this.config.mode), this.context);
                }
                this.progressHelper.dismissDialog();
                DetailStandardContactFragment.this.contacts.clear();
                DetailStandardContactFragment.this.contacts.addAll(contactItems);
                DetailStandardContactFragment.this.adapter.notifyDataSetChanged();
                DetailStandardContactFragment.updateEmptyState(DetailStandardContactFragment.this);
            } catch (Exception e) {
                VmsLog.logExceptionWithTag(this.tag, e);
            }
        }
    }

    @OnClick({R.id.btn_standard})
    public void standard() {
        boolean isBackup = this.cbBackup.isChecked();
        // The checkbox is read on the UI thread at click time, and the thread is handed the
        // fragment's handler to report through.
        new BackupContactThread(getActivity(), this.handler, isBackup).start();
    }


    public class BackupContactThread extends Thread implements BackupManager.BackupListener {
        public Context appContext;
        public BackupManager backupManager;
        public ProgressHandler handler;
        public boolean isBackup = false;
        // Copied on the constructing (UI) thread so run() never iterates the shared list.
        private final List<ContactItem> items = new ArrayList<>(DetailStandardContactFragment.this.contacts);

        public BackupContactThread(Context context, ProgressHandler progressHandler, boolean isBackup) {
            this.appContext = context.getApplicationContext();
            this.backupManager = new BackupManager(context, 1);
            this.handler = progressHandler;
            this.isBackup = isBackup;
        }

        /**
         * Messages go out in this order: backup messages (if chosen), then 10, then one 11 per
         * item, then 12. Message 10 reuses a dialog that case 2 made during the backup.
         */
        public void run() {
            if (this.isBackup) {
                this.backupManager.listener = this;
                this.backupManager.startBackup();
            }
            this.handler.sendEmptyMessage(10);
            for (ContactItem item : this.items) {
                // updateContactNumber only prints failures, so the loop continues and still
                // reports the number.
                DetailStandardContactFragment.this.updateContactNumber(item, this.appContext);
                // item.addedTime is the old normalized number, so the dialog shows which number is
                // being changed.
                this.handler.sendMessage(Message.obtain(this.handler, 11, item.addedTime));
            }
            // Stores the current mode under "qyq" after all items are processed.
            PrefsStore.storeValueWithContext("qyq", Integer.valueOf(BackupMode.create().mode), this.appContext);
            this.handler.sendEmptyMessage(12);
        }

        @Override
        public void onProgress(BackupManager.BackupProgress progress) {
            Bundle bundle = new Bundle();
            bundle.putInt("percent", progress.getPercent());
            Message msg = new Message();
            msg.what = 3;
            msg.setData(bundle);
            this.handler.sendMessage(msg);
        }

        @Override
        public void onError(String errorMsg) {
            Bundle bundle = new Bundle();
            bundle.putString("msg", errorMsg);
            Message msg = new Message();
            msg.what = 4;
            msg.setData(bundle);
            this.handler.sendMessage(msg);
        }

        public void onStart() {
            // Message 2 makes the handler dismiss any existing dialog and create a new one.
            this.handler.sendEmptyMessage(2);
        }

        public void onSuccess() {
            // Records the finished backup in RestoreDb. The message passes the backed-up count in
            // arg1 for case 5's text.
            RestoreDb.getInstance().insertBackup(new RestoreRecord(Long.valueOf(this.backupManager.backupId).longValue(), 1));
            Message msg = Message.obtain(this.handler, 5, null);
            msg.arg1 = this.backupManager.result.count;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Holds only the activity, not the fragment, because the class is static. One progressHelper
     * is shared by all messages: cases 2 and 10 create it, cases 3 and 11 update its text, and
     * cases 4 and 12 dismiss it. Any exception thrown while handling a message is caught and
     * ignored.
     */
    private static class ProgressHandler extends Handler {
        public AppCompatActivity activity;
        public ProgressDialogHelper progressHelper;

        public ProgressHandler(AppCompatActivity activity) {
            this.activity = activity;
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 2:
                        if (this.progressHelper != null) {
                            this.progressHelper.dismissDialog();
                            this.progressHelper = null;
                        }
                        this.progressHelper = new ProgressDialogHelper();
                        this.progressHelper.createDialog(this.activity);
                        return;
                    case 3:
                        this.progressHelper.showDialog(this.activity.getString(R.string.backup_contact_progress_with_percent, new Object[]{msg.getData().getInt("percent") + "%"}));
                        return;
                    case 4:
                        AppUtils.showShortMessage(this.activity, this.activity.getString(R.string.backup_contact_backup_failed));
                        this.progressHelper.dismissDialog();
                        return;
                    case 5:
                        AppUtils.showShortMessage(this.activity, this.activity.getString(R.string.backup_contact_backup_success_with_number, new Object[]{Integer.valueOf(msg.arg1)}));
                        // A local broadcast, seen only by receivers registered in this app, that
                        // asks restore lists to reload.
                        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("refresh_restore_list"));
                        PrefsStore.storeValueWithContext("BACKUP_CONTACT_LAST_TIME", Long.valueOf(System.currentTimeMillis()), this.activity);
                        return;
                    case 10:
                        // The dialog is created only if none exists, so a backup followed by
                        // conversion shares one dialog.
                        if (this.progressHelper == null) {
                            this.progressHelper = new ProgressDialogHelper();
                            this.progressHelper.createDialog(this.activity);
                            return;
                        }
                        return;
                    case 11:
                        this.progressHelper.showDialog(this.activity.getString(R.string.backup_contact_stamd_with_number, new Object[]{(String) msg.obj}));
                        return;
                    case 12:
                        this.progressHelper.dismissDialog();
                        // Uses the application context for the message, then ends the conversion
                        // flow.
                        AppUtils.showShortMessage(this.activity.getApplicationContext(), this.activity.getString(R.string.backup_contact_stamd_success));
                        return;
                    default:
                        return;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Issues one batch update for the phone data row the number was read from: contact.number is
     * that row's _id (the contact's other numbers stay as they are). Its data1 is set to
     * contact.changedTime.
     */
    public void updateContactNumber(ContactItem contact, Context context) {
        ArrayList<ContentProviderOperation> ops = new ArrayList();
        // data2 must still equal the type read during the scan. If the row's type has changed
        // since then, the update matches zero rows and reports no error.
        String[] args = new String[]{contact.number, String.valueOf(contact.type)};
        ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("_id= ? AND mimetype='vnd.android.cursor.item/phone_v2' AND data2=?", args).withValue("data1", contact.changedTime).build());
        try {
            // "com.android.contacts" is the contacts provider authority
            // (ContactsContract.AUTHORITY).
            context.getContentResolver().applyBatch("com.android.contacts", ops);
        } catch (RemoteException | OperationApplicationException e) {
            // Failures are printed and not rethrown, so callers cannot tell whether the row was
            // changed.
            e.printStackTrace();
        }
    }
}
