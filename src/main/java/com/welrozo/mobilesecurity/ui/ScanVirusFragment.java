/*
 * Drives the antivirus scan screen. It binds to SuperScanService, starts or stops scans from the
 * scan button, polls the service for progress through a Handler, and shows one of three verdicts:
 * not scanned, safe or unsafe. scanState holds the last known issue count, with -1 meaning
 * unknown, and several paths share it. onStart reads it from preferences, VerifyingIssueThread
 * recounts it from the malware database, updateProgress refreshes it during a scan, and onStop
 * writes it back. updateProgress and the stop branch of scan call scanService, which is set only
 * through the service connection. Static helpers expose fields and steps to the listener, receiver
 * and task objects built with this fragment.
 */
package com.welrozo.mobilesecurity.ui;

import common.data.ApiConfig;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import app.scan.core.model.issue.ThreatInfo;
import app.scan2.SuperScanInterface;
import app.data.scan.MalwareDatabase;
import app.notify.NotificationUtil;
import app.files.AppUtils;
import app.ui.listeners.ClearScanPercentTask;
import app.ui.listeners.PermissionFragment;
import app.ui.listeners.ResolveClickableSpan;
import app.ui.listeners.ScanFinishedReceiver;
import app.ui.listeners.ScanPerformTask;
import app.ui.listeners.ScanServiceConnection;
import app.ui.listeners.ScanVirusCheckedChangeListener;
import app.ui.listeners.ScanVirusDialogClickListener;
import app.ui.listeners.ScanVirusDialogListener;
import app.ui.listeners.ScanVirusDismissClickListener;
import app.ui.listeners.ScanVirusTask;
import app.ui.listeners.ScheduledScanReceiver;
import app.ui.listeners.ScanProgressRunnable;
import app.ui.listener.ScanAnimationDrawable.ScanState;
import com.welrozo.mobilesecurity.antitheft.MobilePermission;
import app.util2.PrefsStore;
import app.log.TaggedLogger;
import app.log.VmsLog;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antimalware.AllFileCountService;
import com.welrozo.mobilesecurity.antimalware.SuperScanService;
import com.welrozo.mobilesecurity.ui.view.ScanProgressingLinearLayout;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ScanVirusFragment extends PermissionFragment {
    public static final String TAG = "ScanVirusFragment";
    public static final String UI_TAG = ScanVirusFragment.class.getSimpleName() + "Scan_UI";
    @Bind(R.id.toolbar)
    public Toolbar toolbar;
    @Bind(R.id.layout_scan)
    public ScanProgressingLinearLayout layoutScanProgress;
    @Bind(R.id.iv_scan_state)
    public ImageView ivScanState;
    @Bind(R.id.tv_scan_percent)
    public TextView tvScanPercent;
    @Bind(R.id.tv_item_scan)
    public TextView tvItemScan;
    @Bind(R.id.tv_status)
    public TextView tvStatus;
    @Bind(R.id.btn_scan)
    public Button btnScan;
    @Bind(R.id.layout_scan_action)
    public LinearLayoutCompat layoutScanAction;
    @Bind(R.id.cb_item_scan_app)
    public CheckBox cbItemScanApp;
    @Bind(R.id.cb_item_scan_file)
    public CheckBox cbItemScanFile;
    public TaggedLogger logger = new TaggedLogger("VIRUS", ScanVirusFragment.class.getSimpleName());
    /**
     * Created together with the fragment, so it posts to the looper of the thread that constructs
     * it. Both the progress poll and the delayed percent reset run through it.
     */
    public Handler handler = new Handler();
    /**
     * These hold the last item text and percent that were drawn, and updateProgress skips setText
     * when the new value matches. startScan sets lastPercent to -1, so the first polled percent,
     * even 0, differs and gets drawn.
     */
    public String lastItemName = "";
    public int lastPercent = 0;
    public boolean resumed = false;
    /**
     * Set by scan, startScan and onScanFinished, and read back from the service in onServiceBound
     * and onStart.
     */
    public boolean scanning = false;
    /**
     * Set true only in onServiceBound. onDestroyView unbinds only when it is true.
     */
    public boolean serviceBound = false;
    /**
     * totalItems is the denominator for the percent. scanItemType adds 4 for files and 3 for apps,
     * so both categories give 7, which matches the service scan types read in onServiceBound.
     */
    public int totalItems = 0;
    public int scanItemType = -1;
    /**
     * Last known count of non-ignored issues: -1 means unknown, 0 means safe, and anything above 0
     * means unsafe.
     */
    public int scanState = -1;
    /**
     * Posted to handler to poll progress. It is removed when a scan finishes, when the views are
     * reset, and when the fragment stops.
     */
    public Runnable updateRunnable = new ScanProgressRunnable(this);
    public ServiceConnection serviceConnection = new ScanServiceConnection(this);
    public SuperScanInterface scanService;
    public BroadcastReceiver scheduleScanReceiver = new ScheduledScanReceiver(this);
    public BroadcastReceiver scanFinishedReceiver = new ScanFinishedReceiver(this);
    public AppCompatActivity hostActivity;
    /**
     * Posted 10000 ms after a scan finishes. resetProgressViews and onStop cancel it.
     */
    public Runnable resetRunnable = new ClearScanPercentTask(this);

    /**
     * Counts the stored non-ignored issues whose threat is still present and deletes the rows of
     * those that are gone. It opens the shared database itself, so it must not run on the main
     * thread while the caller needs fast return; VerifyingIssueThread calls it.
     */
    public static int countValidIssues(Context context) {
        MalwareDatabase malwareDatabase = MalwareDatabase.getInstance();
        SQLiteDatabase sqLiteDatabase = malwareDatabase.openDatabase();
        int validIssueCount = 0;
        Cursor cursor = null;
        // Any exception ends the loop early, and the count gathered up to that point is returned.
        // The cursor is still closed in finally.
        try {
            cursor = malwareDatabase.queryNonIgnoredIssues(sqLiteDatabase);
            if (cursor != null && cursor.moveToFirst()) {
                validIssueCount = 0;
                do {
                    ThreatInfo threatInfo = ApiConfig.fromCursor(context, cursor);
                    // Rows that ApiConfig cannot turn into a ThreatInfo are neither counted nor
                    // deleted.
                    if (threatInfo != null) {
                        // A present issue is counted. An absent one has its ISSUE row deleted,
                        // using the ThreatInfo key as the path, so the table shrinks as threats
                        // disappear.
                        if (threatInfo.isPresent(context)) {
                            validIssueCount++;
                        } else {
                            //Delete invalid issue
                            sqLiteDatabase.delete("ISSUE", "path = ?", new String[]{threatInfo.getKey()});
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Closed only after the cursor, and reached whether or not the query failed.
        malwareDatabase.closeDatabase();
        return validIssueCount;
    }

    public static void updateTotals(ScanVirusFragment scanVirusFragment) {
        // The installed package count becomes the app total. It is stored under the app scan type
        // key, where onServiceBound reads it.
        int appCount = scanVirusFragment.getActivity().getPackageManager().getInstalledPackages(0x80).size();
        PrefsStore.storeValue("ag" + SuperScanService.getScanTypeName(3), appCount);

        // The stored JSON maps directory paths to file counts. It is parsed into two separate maps
        // so that one can be filtered while the other is edited.
        String countJson = (String) PrefsStore.getValue("am", "");
        HashMap<String, Integer> filterCountMap = AllFileCountService.parseCountJson(countJson);
        HashMap<String, Integer> externalCountMap = AllFileCountService.parseCountJson(countJson);
        // Drops the removable-storage entries, so externalCountMap keeps only the other paths.
        for (File path : AppUtils.getRemovableStorageDirs(scanVirusFragment.getActivity())) {
            if (externalCountMap.containsKey(path.getAbsolutePath())) {
                externalCountMap.remove(path.getAbsolutePath());
            }
        }
        int totalFile;
        // With no other paths left, the file total comes from the stored file-type count, or from
        // AllFileCountService.fileCount when none is stored.
        if (externalCountMap.isEmpty()) {
            totalFile = ((Integer) PrefsStore.getValue("ag" + SuperScanService.getScanTypeName(4), AllFileCountService.fileCount.get())).intValue();
        } else {
            // Otherwise the remaining keys are removed from filterCountMap, and what is left is
            // summed. For example, with {A: 120, B: 30} where only B is removable,
            // externalCountMap keeps A, filterCountMap keeps B, and the total is 30.
            for (Map.Entry<String, Integer> entry : externalCountMap.entrySet()) {
                filterCountMap.remove(entry.getKey());
            }
            totalFile = 0;
            for (Map.Entry<String, Integer> entry : filterCountMap.entrySet()) {
                totalFile += entry.getValue();
            }
        }
        // Unchecked categories add nothing. With only apps checked and 250 packages, totalItems is
        // 250 and scanItemType is 3.
        totalFile = scanVirusFragment.cbItemScanFile.isChecked() ? totalFile : 0;
        appCount = scanVirusFragment.cbItemScanApp.isChecked() ? appCount : 0;
        scanVirusFragment.totalItems = totalFile + appCount;
        int fileScanType = scanVirusFragment.cbItemScanFile.isChecked() ? 4 : 0;
        int appScanType = scanVirusFragment.cbItemScanApp.isChecked() ? 3 : 0;
        scanVirusFragment.scanItemType = fileScanType + appScanType;
    }

    /**
     * Pauses the service only when the connection has completed and a proxy is set. A
     * RemoteException is printed and otherwise ignored, and scanning is left unchanged.
     */
    public static void stopRemoteScan(ScanVirusFragment scanVirusFragment) {
        if (scanVirusFragment.serviceBound && scanVirusFragment.scanService != null) {
            try {
                scanVirusFragment.scanService.pause();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    // Restores the scan UI from the service state once it is bound
    public static void onServiceBound(ScanVirusFragment scanVirusFragment) {
        // Marked first, so onDestroyView still unbinds if the steps below throw.
        scanVirusFragment.serviceBound = true;
        try {
            // Clears stale text and cancels pending callbacks before the service state is read.
            scanVirusFragment.resetProgressViews();
            scanVirusFragment.scanning = scanVirusFragment.scanService.isScanning();
            scanVirusFragment.logger.info("onBoundService(), scan state is " + (scanVirusFragment.scanning ? "running" : "stopped"));
            NotificationUtil.startScan(scanVirusFragment.scanning);
            if (scanVirusFragment.scanning) {
                scanVirusFragment.scanService.getScanState();
                scanVirusFragment.scanItemType = 0;
                scanVirusFragment.totalItems = 0;
                // Totals come from the counts stored by updateTotals. Apps fall back to 400 and
                // files to AllFileCountService.fileCount when nothing is stored.
                int appCount = ((Integer) PrefsStore.getValue("ag" + SuperScanService.getScanTypeName(3), Integer.valueOf(400))).intValue();
                int fileCount = ((Integer) PrefsStore.getValue("ag" + SuperScanService.getScanTypeName(4), Integer.valueOf(AllFileCountService.fileCount.get()))).intValue();
                scanVirusFragment.totalItems = (scanVirusFragment.cbItemScanFile.isChecked() ? fileCount : 0)
                        + (scanVirusFragment.cbItemScanApp.isChecked() ? appCount : 0);
                scanVirusFragment.scanItemType = (scanVirusFragment.cbItemScanFile.isChecked() ? 4 : 0)
                        + (scanVirusFragment.cbItemScanApp.isChecked() ? 3 : 0);
                scanVirusFragment.logger.info("totalItem : %s, scanItemType %s", scanVirusFragment.totalItems, scanVirusFragment.scanItemType);
                // Shows the progress layout, draws once right away, and then starts the repeating
                // poll through updateRunnable.
                scanVirusFragment.layoutScanProgress.showProgress(true);
                scanVirusFragment.updateControls();
                scanVirusFragment.updateProgress();
                scanVirusFragment.handler.post(scanVirusFragment.updateRunnable);
                // The checkboxes follow the running scan's type. 7 ticks both, 3 ticks only apps,
                // 4 ticks only files, and any other value clears both.
                int scanType = scanVirusFragment.scanService.getScanType();
                scanVirusFragment.cbItemScanApp.setChecked(scanType == 7 || scanType == 3);
                scanVirusFragment.cbItemScanFile.setChecked(scanType == 7 || scanType == 4);
            } else {
                scanVirusFragment.layoutScanProgress.stopAnimation();
                // When no scan is running, an argument bundle with scan set to true starts one at
                // once, through the same path as a button tap.
                Bundle arguments = scanVirusFragment.getArguments();
                if (arguments != null && arguments.getBoolean("scan")) {
                    scanVirusFragment.scan();
                }
            }
        } catch (Exception e) {
            // Any failure is logged and leaves the views as resetProgressViews left them.
            VmsLog.logExceptionWithTag(TAG, e);
        }
    }

    /**
     * Negative percents, such as the -1 set by startScan, are shown as 0. Only the digits are
     * enlarged 1.8 times, not the percent sign: 42 gives "42%" with the span over characters 0 to
     * 2.
     */
    public final CharSequence buildPercentText(int percent) {
        if (percent < 0) {
            percent = 0;
        }
        SpannableString percentSpannable = new SpannableString(String.valueOf(percent).concat("%"));
        percentSpannable.setSpan(new RelativeSizeSpan(1.8f), 0, String.valueOf(percent).length(), 0);
        VmsLog.logDebugWithTag("devlog", "percentSpannable " + percentSpannable);
        return percentSpannable;
    }

    /**
     * While scanning, the button offers stop, both progress texts show, and the category
     * checkboxes are locked, since the totals and scan type were taken from them.
     */
    public final void updateControls() {
        this.btnScan.setText(getString(this.scanning ? R.string.stop_scan : R.string.scan));
        this.tvItemScan.setVisibility(this.scanning ? View.VISIBLE : View.INVISIBLE);
        this.tvScanPercent.setVisibility(this.scanning ? View.VISIBLE : View.INVISIBLE);
        this.cbItemScanApp.setEnabled(!this.scanning);
        this.cbItemScanFile.setEnabled(!this.scanning);
    }

    /**
     * A positive count shows the unsafe verdict and zero shows the safe one. A negative count,
     * such as the unknown -1, leaves the verdict as it was.
     */
    public final void onScanFinished(int issueCount) {
        boolean handleScanResult = false;
        if (issueCount > 0) {
            handleScanResult = true;
            showUnsafeState(issueCount);
        } else if (issueCount > 0) {
            showUnsafeState(issueCount);
        } else if (issueCount == 0) {
            showSafeState();
        }
        this.scanning = false;
        updateControls();
        this.handler.removeCallbacks(this.updateRunnable);
        // "finish" stays for 10000 ms, after which resetRunnable runs.
        this.tvScanPercent.setVisibility(View.VISIBLE);
        this.tvScanPercent.setText(getString(R.string.finish));
        this.handler.postDelayed(this.resetRunnable, 10000);
        this.layoutScanProgress.stopAnimation();
        // A positive count also opens ResolveFragment once scanning and the controls are reset.
        if (handleScanResult) {
            AppUtils.addFragment((AppCompatActivity) getActivity(), new ResolveFragment(), true, false);
        }
    }

    /**
     * Each view is null-checked because the view binder's unbind clears these fields.
     * showSafeState follows the same pattern.
     */
    public final void showNotScannedState() {
        if (this.ivScanState != null) {
            this.ivScanState.setImageResource(R.drawable.unsafe_white);
        }
        if (this.layoutScanProgress != null) {
            this.layoutScanProgress.setState(ScanState.UNSAFE);
        }
        if (this.layoutScanAction != null) {
            this.layoutScanAction.setBackgroundResource(R.color.scan_action_background_unsafe);
        }
        if (this.tvStatus != null) {
            this.tvStatus.setClickable(false);
            this.tvStatus.setText(getString(R.string.scan_first));
        }
    }

    public final void showSafeState() {
        if (this.ivScanState != null) {
            this.ivScanState.setImageResource(R.drawable.safe_white);
        }
        if (this.layoutScanProgress != null) {
            this.layoutScanProgress.setState(ScanState.SAFE);
        }
        if (this.layoutScanAction != null) {
            this.layoutScanAction.setBackgroundResource(R.color.scan_action_background_safe);
        }
        if (this.tvStatus != null) {
            this.tvStatus.setClickable(false);
            this.tvStatus.setText(getString(R.string.scan_safe));
        }
    }

    /**
     * Builds the status as the template text, with its %d replaced by the count enlarged 1.5
     * times, followed by a space and a clickable resolve link. The template must contain %d, since
     * that index bounds both substrings. tvStatus, unlike the other views, is used without a null
     * check and must be bound.
     */
    public final void showUnsafeState(int issueCount) {
        if (this.ivScanState != null) {
            this.ivScanState.setImageResource(R.drawable.unsafe_white);
        }
        if (this.layoutScanProgress != null) {
            this.layoutScanProgress.setState(ScanState.UNSAFE);
        }
        if (this.layoutScanAction != null) {
            this.layoutScanAction.setBackgroundResource(R.color.scan_action_background_unsafe);
        }
        this.tvStatus.setClickable(true);
        String issueCountText = String.valueOf(issueCount);
        SpannableString resolveText = new SpannableString(getString(R.string.scan_resolve_now));
        // Taps on the resolve text go to ResolveClickableSpan. The LinkMovementMethod set at the
        // end is what routes those taps to the span.
        resolveText.setSpan(new ResolveClickableSpan(this), 0, resolveText.length(), 33);
        resolveText.setSpan(new ForegroundColorSpan(-16777216), 0, resolveText.length(), 0);
        SpannableString spannable = new SpannableString(issueCountText);
        spannable.setSpan(new RelativeSizeSpan(1.5f), 0, spannable.length(), 0);
        String problemTemplate = getString(R.string.scan_detect_problem_with_number);
        // Example: for a template "Found %d problems" and count 3, the parts are "Found ", a large
        // "3", " problems", a space and the resolve text.
        int idx = problemTemplate.indexOf("%d");
        CharSequence problemLabel = TextUtils.concat(new CharSequence[]{problemTemplate.substring(0, idx), spannable, problemTemplate.substring(idx + 2, problemTemplate.length()), " ", resolveText});
        this.tvStatus.setText(problemLabel);
        this.tvStatus.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Zeroes the totals and caches before the worker runs, so the percent starts at 0 and the
     * first item name is always drawn. Each call starts ScanPerformTask on a new thread.
     */
    public final void startScan() {
        this.scanning = true;
        this.scanItemType = 0;
        this.totalItems = 0;
        this.lastItemName = "";
        this.lastPercent = -1;
        updateControls();
        resetProgressViews();
        this.layoutScanProgress.startAnimation();
        new Thread(new ScanPerformTask(this)).start();
    }

    /**
     * Any exception, for example from a view that is not bound, is swallowed, and the caller
     * carries on.
     */
    public final void resetProgressViews() {
        try {
            this.tvScanPercent.setText(buildPercentText(this.lastPercent));
            this.tvItemScan.setText("");
            // Cancelling both callbacks keeps a pending poll or a pending finish reset from
            // overwriting the fresh percent text.
            this.handler.removeCallbacks(this.updateRunnable);
            this.handler.removeCallbacks(this.resetRunnable);
        } catch (Exception e) {
        }
    }

    /**
     * Takes one snapshot of the service: scanned count, current item, state and issue count. It
     * updates only the views whose values changed.
     */
    public final void updateProgress() {
        this.logger.info("");
        try {
            int scanned = this.scanService.getAppCount() + this.scanService.getFileCount();
            String currentItem = this.scanService.getCurrentPath();
            int state = this.scanService.getScanState();
            int issueCount = this.scanService.getIssueCount();
            // The percent is scanned items over totalItems, capped at 99 once the ratio passes
            // 0.99, so 100 never shows while a scan runs. For example, 50 of 200 gives 25, and 199
            // of 200 gives 99. A zero total with nothing scanned fails in the integer division and
            // ends up in the catch below.
            int percent = ((((float) scanned) / ((float) this.totalItems)) > 0.99f ? 1 : ((((float) scanned) / ((float) this.totalItems)) == 0.99f ? 0 : -1)) > 0 ? (int) 99.0f : (scanned * 100) / this.totalItems;
            // The unsafe view is redrawn only when the count changes. With no issues, the safe
            // view is shown only if the previous count was already 0.
            if (issueCount > 0) {
                if (issueCount != this.scanState) {
                    showUnsafeState(issueCount);
                }
            } else if (this.scanState == 0) {
                showSafeState();
            }
            this.scanState = issueCount;
            // A null item keeps the old text, and an empty one hides the line. In state 8 the raw
            // item text is shown instead of the formatted scan_item string.
            if (!(currentItem == null || this.lastItemName.equals(currentItem))) {
                this.tvItemScan.setVisibility(TextUtils.isEmpty(currentItem) ? View.INVISIBLE : View.VISIBLE);
                if (state != 8) {
                    this.tvItemScan.setText(getActivity().getString(R.string.scan_item, currentItem));
                } else {
                    this.tvItemScan.setText(currentItem);
                }
                this.lastItemName = currentItem;
            }
            if (percent != this.lastPercent) {
                this.tvScanPercent.setText(buildPercentText(percent));
                this.lastPercent = percent;
            }
        } catch (Exception e) {
            VmsLog.logExceptionWithTag(TAG, e);
            e.printStackTrace();
        }
    }

    /**
     * Flips scanning first and then acts on the new value. When starting, if the stored preference
     * (default true) is set and there is no network, a dialog opens instead. Its buttons and
     * checkbox are handled by the listener classes given this fragment and the dialog.
     */
    @OnClick({R.id.btn_scan})
    public void scan() {
        this.scanning = !this.scanning;
        if (this.scanning) {
            if (((Boolean) PrefsStore.getValue("ak", Boolean.valueOf(true))).booleanValue()
                    && !app.util2.AppUtils.isNetworkAvailable(getActivity())) {
                Dialog mBottomSheetDialog = new Dialog(getActivity());
                mBottomSheetDialog.getWindow().requestFeature(1);
                mBottomSheetDialog.setContentView(R.layout.dialog_config_network);
                mBottomSheetDialog.setCanceledOnTouchOutside(false);
                ((TextView) mBottomSheetDialog.findViewById(R.id.tv_content)).setText(getString(R.string.scan_dialog_content_scan_with_cloud));
                mBottomSheetDialog.findViewById(R.id.tv_3g).setOnClickListener(new ScanVirusDialogClickListener(this, mBottomSheetDialog));
                mBottomSheetDialog.findViewById(R.id.tv_wifi).setOnClickListener(new ScanVirusDialogListener(this, mBottomSheetDialog));
                ((CheckBox) mBottomSheetDialog.findViewById(R.id.cbAsk)).setOnCheckedChangeListener(new ScanVirusCheckedChangeListener(this));
                mBottomSheetDialog.findViewById(R.id.bt_negative).setOnClickListener(new ScanVirusDismissClickListener(this, mBottomSheetDialog));
                mBottomSheetDialog.show();
            } else {
                startScan();
                Log.d("QHHHH", "Corrupt");
            }
        } else {
            // Stopping stops the service and then finishes with the last known issue count, so the
            // verdict matches what was seen during the scan. A RemoteException is logged, and the
            // finish step is skipped.
            updateControls();
            try {
                this.scanService.stop();
                onScanFinished(this.scanState);
            } catch (RemoteException e) {
                VmsLog.logException(e);
            }
        }
    }

    /**
     * Static helpers that read or write this fragment's state, or call its steps, for the objects
     * constructed with it. The setters return the value they stored.
     */
    public static int setScanState(ScanVirusFragment scanVirusFragment, int scanState) {
        scanVirusFragment.scanState = scanState;
        return scanState;
    }

    public static SuperScanInterface setScanService(ScanVirusFragment scanVirusFragment, SuperScanInterface scanService) {
        scanVirusFragment.scanService = scanService;
        return scanService;
    }

    public static boolean getResumed(ScanVirusFragment scanVirusFragment) {
        return scanVirusFragment.resumed;
    }

    public static boolean setScanning(ScanVirusFragment scanVirusFragment, boolean scanning) {
        scanVirusFragment.scanning = scanning;
        return scanning;
    }

    public static void refreshProgress(ScanVirusFragment scanVirusFragment) {
        scanVirusFragment.updateProgress();
    }

    public static void displayUnsafeState(ScanVirusFragment scanVirusFragment, int issueCount) {
        scanVirusFragment.showUnsafeState(issueCount);
    }

    public static void refreshControls(ScanVirusFragment scanVirusFragment) {
        scanVirusFragment.updateControls();
    }

    public static void finishScan(ScanVirusFragment scanVirusFragment, int issueCount) {
        scanVirusFragment.onScanFinished(issueCount);
    }

    public static void beginScan(ScanVirusFragment scanVirusFragment) {
        scanVirusFragment.startScan();
    }

    public static int getScanItemType(ScanVirusFragment scanVirusFragment) {
        return scanVirusFragment.scanItemType;
    }

    public static int getTotalItems(ScanVirusFragment scanVirusFragment) {
        return scanVirusFragment.totalItems;
    }

    public static Runnable getUpdateRunnable(ScanVirusFragment scanVirusFragment) {
        return scanVirusFragment.updateRunnable;
    }

    public static int getScanState(ScanVirusFragment scanVirusFragment) {
        return scanVirusFragment.scanState;
    }

    public static void displayNotScannedState(ScanVirusFragment scanVirusFragment) {
        scanVirusFragment.showNotScannedState();
    }

    public static void displaySafeState(ScanVirusFragment scanVirusFragment) {
        scanVirusFragment.showSafeState();
    }

    public static Handler getHandler(ScanVirusFragment scanVirusFragment) {
        return scanVirusFragment.handler;
    }

    public static TaggedLogger getLogger(ScanVirusFragment scanVirusFragment) {
        return scanVirusFragment.logger;
    }

    public static SuperScanInterface getScanService(ScanVirusFragment scanVirusFragment) {
        return scanVirusFragment.scanService;
    }

    public static boolean isServiceBound(ScanVirusFragment scanVirusFragment) {
        return scanVirusFragment.serviceBound;
    }

    public static boolean isScanning(ScanVirusFragment scanVirusFragment) {
        return scanVirusFragment.scanning;
    }

    public static AppCompatActivity getHostActivity(ScanVirusFragment scanVirusFragment) {
        return scanVirusFragment.hostActivity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_scan_frag, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root is not attached to container here.
        return inflater.inflate(R.layout.fragment_scan_virus, null);
    }

    /**
     * Unbinds only after onServiceBound has run. Any failure is logged at debug level so that
     * super.onDestroyView still runs.
     */
    @Override
    public void onDestroyView() {
        try {
            if (this.serviceBound) {
                getActivity().unbindService(this.serviceConnection);
            }
            this.logger.info("isBoundedService : %s", Boolean.valueOf(this.serviceBound));
        } catch (Exception e) {
            this.logger.debug(e.toString());
        }
        super.onDestroyView();
    }

    /**
     * Both known items push a new fragment onto the host activity. Any other item is reported as
     * handled, with no action taken.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment=null;
        switch (item.getItemId()) {
            case R.id.action_ignore_list:
                fragment = new IgnoreListFragment();
                break;
            case R.id.action_schedule_scan:
                fragment = new ScheduleScanFragment();
                fragment.setArguments(new Bundle());
                break;
            default:
                return true;
        }
        AppUtils.addFragment(this.hostActivity, fragment, true, true);
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Restores the verdict from the stored count before the verification thread recounts it. It
     * also registers the finish and scheduled-scan receivers, which onStop unregisters.
     */
    @Override
    public void onStart() {
        this.logger.info("");
        this.resumed = true;
        super.onStart();
        boolean firstScan = ((Boolean) PrefsStore.getValue("aj", Boolean.valueOf(true))).booleanValue();
        this.scanState = ((Integer) PrefsStore.getValueWithContext("nk", Integer.valueOf(-1), getActivity())).intValue();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.scanFinishedReceiver, new IntentFilter("com.welrozo.mobilesecurity.SCAN_FINISHED"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.scheduleScanReceiver, new IntentFilter("com.welrozo.mobilesecurity.START_SCHEDULE_SCAN"));
        // No stored count yet (-1), or a zero count before any scan ("aj" still true), shows
        // "scan first" rather than safe.
        if (this.scanState < 0 || (firstScan && this.scanState == 0)) {
            showNotScannedState();
        } else if (this.scanState == 0) {
            showSafeState();
        } else {
            showUnsafeState(this.scanState);
        }
        // Recounting runs on its own thread because countValidIssues queries and deletes database
        // rows.
        new VerifyingIssueThread().start();
        // When the proxy already exists, polling resumes if a scan is running. Otherwise scanning
        // is cleared and the progress UI is stopped.
        if (this.scanService != null) {
            try {
                if (this.scanService.isScanning()) {
                    this.scanning = true;
                    this.handler.post(this.updateRunnable);
                    return;
                }
                this.scanning = false;
                updateControls();
                this.handler.removeCallbacks(this.updateRunnable);
                this.layoutScanProgress.stopAnimation();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores scanState under the key that onStart reads, and cancels both callbacks so that none
     * run while the fragment is stopped.
     */
    @Override
    public void onStop() {
        this.logger.info("");
        super.onStop();
        this.resumed = false;
        PrefsStore.storeValueWithContext("nk", Integer.valueOf(this.scanState), getActivity());
        this.handler.removeCallbacks(this.updateRunnable);
        this.handler.removeCallbacks(this.resetRunnable);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.scanFinishedReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.scheduleScanReceiver);
    }

    /**
     * Uses toolbar and the checkboxes directly, so the views must already be bound here. It
     * restores both category checkboxes (checked by default) and then binds SuperScanService, with
     * serviceConnection as the connection.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.hostActivity = (AppCompatActivity) getActivity();
        setupToolbarWithTitle(this.toolbar, "", true);
        this.hostActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar.setBackgroundColor(ContextCompat.getColor(this.hostActivity, R.color.transparent));
        this.cbItemScanApp.setChecked(((Boolean) PrefsStore.getValue("ah", Boolean.valueOf(true))).booleanValue());
        this.cbItemScanFile.setChecked(((Boolean) PrefsStore.getValue("ai", Boolean.valueOf(true))).booleanValue());
        try {
            getActivity().bindService(new Intent(getActivity(), SuperScanService.class), this.serviceConnection, 1);
            this.logger.info("");
        } catch (Exception e) {
            this.logger.debug(e.toString());
        }
        // Requests the overlay permission only when it is not already granted.
        if (!MobilePermission.canDrawOverlays(getActivity())) {
            app.util2.AppUtils.requestOverlayPermission(getActivity(), this, 24234);
        }
    }

    /**
     * Recounts issues off the main thread, writes scanState directly, and then posts ScanVirusTask
     * to the UI thread. The activity is checked before each step because the fragment can detach
     * while the count runs. If it has detached, nothing is posted.
     */
    public class VerifyingIssueThread extends Thread {
        public final ScanVirusFragment fragment = ScanVirusFragment.this;

        public VerifyingIssueThread() {
            super("VerifyingIssueThread");
        }

        @Override
        public void run() {
            if (ScanVirusFragment.this.getActivity() != null) {
                ScanVirusFragment.this.scanState = ScanVirusFragment.countValidIssues(ScanVirusFragment.this.getActivity());
            }
            if (ScanVirusFragment.this.getActivity() != null) {
                ScanVirusFragment.this.getActivity().runOnUiThread(new ScanVirusTask(this));
            }
        }
    }

}
