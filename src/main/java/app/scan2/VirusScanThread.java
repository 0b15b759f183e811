/*
 * Background thread that runs one malware scan. It first refreshes the virus databases when a
 * network is available, then, depending on config, checks security settings. Next it walks
 * installed apps, storage or both according to scanType, then hands off to a cloud scan and waits
 * for it. Detected keys go into foundPaths, which the constructor seeds from stored issues that
 * still exist. Progress is kept in public fields such as appCount, fileCount, currentItem and
 * progressState. At the end the thread writes a marker file, posts notifications, posts the
 * callback to the service's main handler and broadcasts SCAN_FINISHED unless scanFinished is set.
 */
package app.scan2;

import common.data.ApiConfig;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.LocalBroadcastManager;

import app.util2.AppUtils;
import app.config.ConfigLoader;
import app.config.FunctionType;
import app.context.LocaleHelper;
import app.data.scan.MalwareDatabase;
import app.log.TaggedLogger;
import app.log.VmsLog;
import app.notify.NotificationBuilder;
import app.notify.NotificationUtil;
import app.scan.core.model.issue.ThreatInfo;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antimalware.SuperScanService;
import com.welrozo.mobilesecurity.antimalware.UpdateDBService;
import com.welrozo.mobilesecurity.connect.NettyManager;
import com.welrozo.mobilesecurity.connect.OnCloudScanHandler;
import com.welrozo.mobilesecurity.ui.MSActivity;
import com.welrozo.mobilesecurity.ui.ScanVirusFragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;

public class VirusScanThread extends Thread {
    /**
     * Interface with no methods; run() casts a non-null callback to ScanListener, so the callback
     * must be a ScanListener.
     */
    public interface ScanCallback {}

    public Context context;
    public int appCount;
    /**
     * Volatile so that the scan loops, which check it before each item, see a cancel() made from
     * another thread.
     */
    public volatile boolean running;
    public boolean cancelled;
    public String scanPath;
    public String currentItem;
    public int scanType;
    /**
     * If this is true when run reaches its end, the thread returns right after posting the
     * callback. run resets it at start, so it only takes effect if set while the scan runs.
     */
    public boolean scanFinished;
    public ScanCallback callback;

    public int fileCount;
    /**
     * Phase code set by run: 8 during the database update, 1 apps, 2 storage, 7 cloud scan.
     */
    public int progressState;
    public OnCloudScanHandler cloudScanHandler;
    /**
     * Kind 3 alone gets the schedule summary notification when no activity is showing, and it
     * never gets a high-priority result notification.
     */
    public int scanKind;
    /**
     * Package names for apps, file paths for files, plus whatever checkSecuritySettings returns;
     * as a set, an item that was found again or was already stored is kept once.
     */
    public HashSet<String> foundPaths;
    public TaggedLogger logger;

    public VirusScanThread(Context context, String scanPath, int scanKind, int scanType) {
        super();
        this.logger = new TaggedLogger("VIRUS", VirusScanThread.class.getSimpleName());
        this.scanFinished = false;
        this.cancelled = false;
        this.foundPaths = new HashSet<String>();
        // The context is wrapped with the saved locale so that the strings fetched later for
        // notifications follow it.
        this.context = LocaleHelper.wrapSavedLocale(context);
        this.scanPath = scanPath;
        this.scanKind = scanKind;
        this.scanType = scanType;
        this.running = false;
        // Runs on the constructing thread, so building the object already reads and may delete
        // database rows.
        this.loadIgnoreList();
    }

    public final void addFoundPath(String path) {
        this.foundPaths.add(path);
    }

    public void cancel() {
        this.running = false;
        // cancelled stops the file count from being stored at the end. interrupt() also breaks the
        // one-second sleep in the cloud wait loop. Failures from stopping the cloud scan or from
        // interrupting are swallowed, so cancel does not throw.
        this.cancelled = true;
        if(this.cloudScanHandler != null) {
            try {
                this.cloudScanHandler.stopScan();
            } catch(Exception e) {
            }
        }

        try {
            this.interrupt();
        } catch(Exception e) {
        }
    }

    public static void keepAlive(Context context) {
        // Makes the same call that run makes each time a threat is found.
        NotificationUtil.startScan(true);
    }

    /**
     * Rebuilds foundPaths from the database's non-ignored issues. A row whose item is still
     * present keeps its key, a row whose item is absent is removed from ISSUE, and rows that
     * fromCursor returns as null are skipped.
     */
    public final void loadIgnoreList() {
        this.foundPaths.clear();
        MalwareDatabase malwareDatabase = MalwareDatabase.getInstance();
        SQLiteDatabase db = malwareDatabase.openDatabase();
        Cursor cursor = null;
        try {
            cursor = malwareDatabase.queryNonIgnoredIssues(db);
            if(cursor != null && cursor.moveToFirst()) {
                do {
                    ThreatInfo threat = ApiConfig.fromCursor(this.context, cursor);
                    if(threat != null) {
                        if(threat.isPresent(this.context)) {
                            this.foundPaths.add(threat.getKey());
                        } else {
                            // the stored issue no longer exists on the device
                            db.delete("ISSUE", "path = ?", new String[]{threat.getKey()});
                        }
                    }
                } while(cursor.moveToNext());
            }
        }
        catch(Exception e) {
            // An Exception stops the read partway: foundPaths keeps only the rows read so far, and
            // the cursor and the database are closed before returning.
            if(cursor != null) {
                cursor.close();
            }

            malwareDatabase.closeDatabase();
            return;
        }
        catch(Throwable t) {
            // Throwables that are not Exceptions close only the cursor before propagating.
            if(cursor != null) {
                cursor.close();
            }

            throw t;
        }

        if(cursor != null) {
            cursor.close();
        }

        malwareDatabase.closeDatabase();
    }

    /**
     * Counts each package before scanning it, so appCount includes apps that scan clean or return
     * null. Only a non-null, non-clean result adds the package name. A cleared running flag ends
     * the loop before the next package.
     */
    public final void scanInstalledApps(Context context, String scanPath, int scanType) {
        PackageManager packageManager = context.getPackageManager();
        for(PackageInfo info : packageManager.getInstalledPackages(PackageManager.GET_META_DATA)) {
            if(!this.running) {
                return;
            }

            ++this.appCount;
            this.currentItem = info.applicationInfo.loadLabel(packageManager).toString();
            VmsLog.writeToFile(info.packageName + "\n");
            ThreatInfo threat = MalwareScanner.scanInstalledApp(context, info, scanPath, scanType);
            if(threat == null) {
                continue;
            }

            if(threat.clean) {
                continue;
            }

            NotificationUtil.startScan(true);
            String packageName = info.packageName;
            this.addFoundPath(packageName);
        }
    }

    /**
     * Walks each removable storage root with its own queue of directory paths. An exception on one
     * child is ignored and the walk goes on; an exception outside the child loop is logged, and
     * the next root is tried.
     */
    public final void scanStorage(Context context, String scanPath, int scanType) {
        for(File root : app.files.AppUtils.getRemovableStorageDirs(context)) {
            String rootPath = root.getPath();
            try {
                // breadth-first walk over the directory tree
                ArrayList<String> pending = new ArrayList<String>();
                pending.add(rootPath);
                while(pending.size() > 0) {
                    String dirPath = pending.get(0);
                    pending.remove(0);
                    File[] children = new File(dirPath).listFiles();
                    // listFiles gives null for a path it cannot list, so that directory is skipped
                    // rather than ending the walk.
                    if(children == null) {
                        continue;
                    }

                    for(File child : children) {
                        if(!this.running) {
                            // Clearing the queue as well as breaking ends the whole walk of this
                            // root, not just the current directory.
                            pending.clear();
                            break;
                        }

                        try {
                            if(child.getName().equals(".")) {
                                continue;
                            }

                            if(child.getName().equals("..")) {
                                continue;
                            }

                            if(child.isFile()) {
                                this.currentItem = child.getPath();
                                VmsLog.writeToFile(this.currentItem + "\n");
                                ThreatInfo threat = MalwareScanner.scanFile(context, child.getPath(), scanPath, scanType);
                                if(threat != null && !threat.clean) {
                                    NotificationUtil.startScan(true);
                                    this.addFoundPath(child.getPath());
                                }

                                // fileCount counts every regular file scanned, whether it is clean
                                // or not.
                                ++this.fileCount;
                                continue;
                            }

                            if(!child.isDirectory()) {
                                continue;
                            }

                            // descend only into directories that are not symbolic links
                            File canonicalFile = child.getCanonicalFile();
                            File absoluteFile = child.getAbsoluteFile();
                            // For example, a link /sdcard/a that points to /sdcard/b has the
                            // canonical path /sdcard/b, which differs from its absolute path, so
                            // it is not queued; this keeps link loops from making the walk
                            // endless.
                            if(canonicalFile.equals(absoluteFile)) {
                                pending.add(child.getPath());
                            }
                        }
                        catch(Exception e) {
                        }
                    }
                }
            }
            catch(Exception e) {
                VmsLog.logException(e);
            }
        }
    }

    @Override
    public void run() {
        // Counters and flags are reset on each run, so a cancel() made before the thread starts is
        // overwritten.
        this.running = true;
        this.cancelled = false;
        this.scanFinished = false;
        this.fileCount = 0;
        this.appCount = 0;
        this.currentItem = "";
        // progressState 8 and currentItem mark the update phase; when offline, the scan starts
        // without syncing.
        if(AppUtils.isNetworkAvailable(this.context)) {
            NotificationBuilder updateNotification = new NotificationBuilder(this.context);
            String updateText = this.context.getString(R.string.update_virus_db);
            updateNotification.builder.setContentText(updateText);
            updateNotification.setOngoing(true);
            updateNotification.show();
            this.currentItem = this.context.getString(R.string.update_virus_db);
            this.progressState = 8;
            VmsLog.logDebugWithTag(VirusScanThread.class.getSimpleName(), "start update Virus DB");
            UpdateDBService.syncDatabases(this.context);
            VmsLog.logDebugWithTag(VirusScanThread.class.getSimpleName(), "end update Virus DB");
        }
        else {
            VmsLog.logDebugWithTag(VirusScanThread.class.getSimpleName(), "OFFLINE - Can NOT update Virus DB");
        }

        NotificationUtil.startScan(true);
        // Settings are checked here only when the security-center function is missing from the
        // config, and their results join foundPaths.
        if(ConfigLoader.getInstance().isFunctionMissing(FunctionType.FUNC_SECURITY_CENTER)) {
            HashSet<String> securityIssues = MalwareScanner.checkSecuritySettings(this.context, this.scanPath, this.scanKind);
            this.foundPaths.addAll(securityIssues);
        }

        long startTime = System.currentTimeMillis();
        VmsLog.writeToFile("______________" + startTime + "_________________");
        // scanType picks the phases: 4 storage only, 3 apps only, 7 apps then storage. Any other
        // value scans nothing, but the cloud step and the finishing steps still run.
        switch(this.scanType) {
            case 4: {
                this.progressState = 2;
                this.scanStorage(this.context, this.scanPath, this.scanKind);
                break;
            }
            case 3: {
                this.progressState = 1;
                this.scanInstalledApps(this.context, this.scanPath, this.scanKind);
                break;
            }
            case 7: {
                this.progressState = 1;
                this.scanInstalledApps(this.context, this.scanPath, this.scanKind);
                this.progressState = 2;
                this.scanStorage(this.context, this.scanPath, this.scanKind);
            }
        }

        // The cloud scan starts only if running is still true and a Wi-Fi or mobile connection is
        // up; a null handler ends the wait below at once.
        if(this.running && AppUtils.isWifiOrMobileConnected(this.context)) {
            this.logger.info("Start cloud scan...");
            this.currentItem = this.context.getString(R.string.through_cloud);
            this.progressState = 7;
            this.cloudScanHandler = NettyManager.requestCloudScan();
        }

        try {
            // wait for the cloud scan to finish
            while(this.running && this.cloudScanHandler != null && this.cloudScanHandler.isScanning()) {
                // Polls once a second; an interrupt from cancel() leaves the loop through the
                // catch.
                Thread.sleep(1000);
            }
        }
        catch(InterruptedException e) {
        }

        // Values are copied for the debug report, which is written only when both debug and file
        // logging are on. It lists the start time, the scan kind and type names, the app and file
        // counts and the elapsed milliseconds.
        int kind = this.scanKind;
        int apps = this.appCount;
        int files = this.fileCount;
        int type = this.scanType;
        if(VmsLog.debugEnabled && VmsLog.fileLogEnabled) {
            VmsLog.writeToFile("-------------------------------------");
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss", Locale.US);
            Date startDate = new Date(startTime);
            String startText = timeFormat.format(startDate);
            StringBuffer report = new StringBuffer().append("Th\u1eddi gian b\u1eaft \u0111\u1ea7u qu\u00e9t : ").append(startText).append("\n").append("Ki\u1ec3u qu\u00e9t : ").append(SuperScanService.getScanTypeLabel(kind)).append(" - ").append(SuperScanService.getScanTypeName(type)).append("\n").append("S\u1ed1 l\u01b0\u1ee3ng app : ").append(apps).append("\n").append("S\u1ed1 l\u01b0\u1ee3ng file : ").append(files).append("\n").append("T\u1ed5ng th\u1eddi gian qu\u00e9t : ");
            report.append(System.currentTimeMillis() - startTime).append("ms\n");
            report.append("-------------------------------------------------\n\n");
            String reportText = report.toString();
            VmsLog.writeToFile(reportText);
        }

        try {
            // Creates an empty marker file named scanned in internal storage; createNewFile leaves
            // an existing file untouched.
            new File(this.context.getFilesDir(), "scanned").createNewFile();
        }
        catch(IOException e) {
            e.printStackTrace();
        }

        // Summary for kind 3 when no activity is showing. 0 issues gives the safe text, 1 the
        // single-issue text, and more the count text; for example, 4 issues formats 4 into it.
        // With any issue, a tap opens MSActivity with the resolve-issue action.
        if(!MSApplication.isActivityShowing() && this.scanKind == 3) {
            int scheduledIssues = ScanVirusFragment.countValidIssues(this.context);
            String scheduleText;
            if(scheduledIssues == 0) {
                scheduleText = this.context.getString(R.string.scanning_schedule_done_with_safe);
            }
            else if(scheduledIssues == 1) {
                scheduleText = this.context.getString(R.string.scanning_schedule_done_with_one_issue);
            }
            else {
                scheduleText = this.context.getString(R.string.scanning_schedule_done_with_issues, new Object[]{Integer.valueOf(scheduledIssues)});
            }

            Intent openIntent = new Intent(this.context, MSActivity.class);
            if(scheduledIssues != 0) {
                openIntent.setAction("com.welrozo.mobilesecurity.ACTION_OPEN_RESOLVE_ISSUE");
            }

            // A random request code below 1000 makes successive summary PendingIntents distinct
            // most of the time, though two runs can draw the same code.
            PendingIntent contentIntent = PendingIntent.getActivity(this.context, new Random().nextInt(1000), openIntent, 134217728);
            NotificationBuilder scheduleNotification = new NotificationBuilder(this.context);
            scheduleNotification.builder.setContentText(scheduleText);
            scheduleNotification.builder.setTicker(scheduleText);
            scheduleNotification.noClear = true;
            scheduleNotification.builder.setContentIntent(contentIntent);
            scheduleNotification.postSilently(5000);
        }

        this.logger.info("");
        // running is cleared before the callback and the broadcast, so anything reacting to them
        // sees the scan as stopped.
        this.running = false;
        int issueCount = ScanVirusFragment.countValidIssues(this.context);
        if(this.callback != null) {
            // The finish callback runs on the service's main handler, not on this thread.
            ScanListener listener = (ScanListener) this.callback;
            SuperScanService.getMainHandler(listener.scanner.service).post(new ScanFinishRunnable(listener));
        }

        // With scanFinished set, the broadcast, the stored file count and the result notification
        // are all skipped.
        if(this.scanFinished) {
            return;
        }

        // The broadcast carries the count of valid issues under "ad" and this thread's id under
        // "ae".
        Intent finishedIntent = new Intent("com.welrozo.mobilesecurity.SCAN_FINISHED");
        finishedIntent.putExtra("ad", issueCount);
        finishedIntent.putExtra("ae", this.getId());
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(finishedIntent);
        if(!this.cancelled) {
            VmsLog.debugFormattedWithTag("Scan_UI", "SCANNED %d File & %d App", Integer.valueOf(this.fileCount), Integer.valueOf(this.appCount));
            // Only scans that were not cancelled and that covered storage store fileCount, under
            // "ag" followed by the name SuperScanService gives type 4.
            if(this.scanType == 4 || this.scanType == 7) {
                int scannedFiles = this.fileCount;
                StringBuilder key = new StringBuilder();
                key.append("ag");
                key.append(SuperScanService.getScanTypeName(4));
                PrefsStore.storeValue(key.toString(), Integer.valueOf(scannedFiles));
            }
        }

        String resultText = issueCount == 0 ? this.context.getString(R.string.scan_safe) : this.context.getString(R.string.scan_finish_with_number_problem, new Object[]{Integer.valueOf(issueCount)});
        String tickerText = issueCount == 0 ? this.context.getString(R.string.scan_ticker_finish_safe) : this.context.getString(R.string.scan_ticker_finish_with_problem, new Object[]{Integer.valueOf(issueCount)});
        // High priority only when no activity is showing and the scan kind is not 3.
        boolean highPriority = !MSApplication.isActivityShowing() && this.scanKind != 3;

        NotificationBuilder resultNotification = new NotificationBuilder(this.context);
        resultNotification.builder.setContentText(resultText);
        resultNotification.builder.setTicker(tickerText);
        resultNotification.highPriority = highPriority;
        // The notification stays ongoing while issues remain: for example, 2 issues make it
        // ongoing, and 0 lets it be dismissed.
        resultNotification.setOngoing(issueCount == 0 ? false : true);
        resultNotification.show();
    }
}
