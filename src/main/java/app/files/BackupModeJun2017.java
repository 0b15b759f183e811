/*
 * Mode for trial stage 2: mode 3, with the label "17/06/2017" written day first.
 */
package app.files;

import java.util.Locale;

public class BackupModeJun2017 extends BackupMode {
    public BackupModeJun2017() {
        this.mode = 3;
        AppUtils.toDateMillis(2017, 6, 17);
        this.label = String.format(Locale.ENGLISH, "%02d/%02d/%04d", 17, 6, 2017);
        this.iconRes = 25;
    }
}
