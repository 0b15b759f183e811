/*
 * Base model for a backup mode. create() picks a subclass from AppUtils.getTrialStage(): stage 0
 * gives Feb, 1 gives Apr, 2 gives Jun.
 */
package app.files;

/**
 * Backup mode model
 */
public class BackupMode {
    /**
     * Mode number
     */
    public int mode;
    /**
     * Date to display on UI
     */
    public String label;
    public int iconRes;

    public static BackupMode create() {
        switch (AppUtils.getTrialStage()) {
            case 0:
                return new BackupModeFeb2017();
            case 1:
                return new BackupModeApr2017();
            case 2:
                return new BackupModeJun2017();
            default:
                // Any other stage yields null, so callers must check.
                return null;
        }
    }
}
