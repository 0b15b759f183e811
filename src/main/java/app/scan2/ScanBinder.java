/*
 * Binder stub that exposes a virus scan to clients. startScan creates and starts a
 * VirusScanThread, and each query reads a field of that thread. With no thread started, the
 * getters fall back to defaults: zero counts and type, state 6, an empty path and not scanning.
 * stop and finishScan signal the current thread through its flags, then interrupt or cancel it.
 */
package app.scan2;

import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.antimalware.SuperScanService;
import com.welrozo.mobilesecurity.connect.OnCloudScanHandler;
import com.welrozo.mobilesecurity.ui.ScanVirusFragment;

import java.util.Calendar;

public class ScanBinder extends SuperScanInterface.Stub {
    public final SuperScanService service;
    public VirusScanThread scanThread;

    public ScanBinder(SuperScanService superScanService){
        service = superScanService;
    }

    /**
     * Mode 3 counts apps only, mode 4 counts files only, and any other mode adds the two. For
     * example, 12 apps and 300 files give 312 for mode 0, 12 for mode 3 and 300 for mode 4.
     */
    public int getCount(int mode) {
        if (mode != 3) {
            int i = 0;
            if (mode == 4){
                try {
                    return scanThread != null ? scanThread.fileCount : 0;
                } catch (Exception e){
                    return i;
                }
            }
            int appCount = getAppCount();
            try {
                if (scanThread != null){
                    i = scanThread.fileCount;
                }
            } catch (Exception e){

            }
            return appCount + i;
        }
        return getAppCount();
    }

    @Override
    public int getAppCount() {
        if (scanThread != null){
            try {
                return scanThread.appCount;
            }
            catch (Exception e){
                ((ScanBinder) SuperScanService.getScanner(service)).isScanning();
            }
        }
        return 0;
    }

    @Override
    public int getScanType() {
        if (scanThread != null) {
            try {
                return scanThread.scanType;
            } catch (Exception e) {

            }
        }
        return 0;
    }

    @Override
    public int getScanState() {
        if (scanThread != null){
            try {
                return scanThread.progressState;
            }
            catch (Exception e){

            }
        }
        // 6 is the state reported when no scan thread exists.
        return 6;
    }

    @Override
    public String getCurrentPath() {
        if (scanThread != null){
            try {
                return scanThread.currentItem;
            }
            catch (Exception e){

            }
        }
        return "";
    }

    @Override
    public int getFileCount() {
        if (scanThread != null) {
            try {
                return scanThread.fileCount;
            } catch (Exception e) {

            }
        }
        return 0;
    }

    @Override
    public void pause() {
        // Only forwards to the thread's loadIgnoreList; with no thread it does nothing.
        if (scanThread != null) {
            scanThread.loadIgnoreList();
        }
    }

    public void finishScan() {
        if (scanThread != null) {
            try {
                // Marks the scan finished, then cancels it; any exception from the thread is
                // ignored.
                scanThread.scanFinished = true;
                scanThread.cancel();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public boolean isScanning() {
        if (scanThread != null){
            try {
                return scanThread.running;
            }
            catch (Exception e){

            }
        }
        return false;
    }

    @Override
    public void stop() {
        if (scanThread != null){
            try {
                // Order: clear running and set cancelled, stop any cloud scan, then interrupt the
                // thread. A failure while stopping the cloud scan is caught on its own, so the
                // interrupt still happens.
                scanThread.running = false;
                scanThread.cancelled = true;
                OnCloudScanHandler cloudScanHandler = scanThread.cloudScanHandler;
                if(cloudScanHandler != null){
                    try {
                        cloudScanHandler.stopScan();
                    } catch (Exception e){

                    }
                }
                scanThread.interrupt();
            }
            catch (Exception e){

            }
        }
    }

    @Override
    public int getIssueCount() {
        // While a thread exists, the count is the size of its found paths. Otherwise valid issues
        // are counted through the scan fragment with the application context.
        if (scanThread != null){
            return scanThread.foundPaths.size();
        }
        return ScanVirusFragment.countValidIssues(service.getApplicationContext());
    }

    @Override
    public void startScan(int scanType, int scanKind) {
        // The current time in milliseconds, as decimal text, is passed to the new thread.
        String str = String.valueOf(Calendar.getInstance().getTimeInMillis());
        scanThread = new VirusScanThread(service.getApplicationContext(), str, scanKind, scanType);
        // The listener is attached before start, so it is in place for the thread's whole run.
        scanThread.callback = new ScanListener(this);
        scanThread.start();
        SuperScanService.updateNotification(service,scanKind);
        // The thread id goes into the service's static scheduleTimestamp field, and the start time
        // is saved under preference key al.
        SuperScanService.scheduleTimestamp = scanThread.getId();
        PrefsStore.storeValueWithContext("al",System.currentTimeMillis(),service.getApplicationContext());
    }

    public String toString(){
        return new StringBuilder("ISuperScanService.Stub").append(super.toString()).toString();
    }
}
