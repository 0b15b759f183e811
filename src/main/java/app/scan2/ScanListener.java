/*
 * Scan callback that only holds the ScanBinder it belongs to.
 */
package app.scan2;

public class ScanListener implements VirusScanThread.ScanCallback {

    public final ScanBinder scanner;

    public ScanListener(ScanBinder scanner){
        this.scanner = scanner;
    }
}
