/*
 * Mode for trial stage 1: mode 2, with the label "15/04/2017" written day first.
 */
package app.files;

import java.util.Locale;

public class BackupModeApr2017 extends BackupMode {
    public BackupModeApr2017() {
        this.mode = 2;
        AppUtils.toDateMillis(2017, 4, 15);
        this.label = String.format(Locale.ENGLISH, "%02d/%02d/%04d", 15, 4, 2017);
        this.iconRes = 23;
    }
}
