/*
 * Mode for trial stage 0: mode 1, with the label "11/02/2017" written day first.
 */
package app.files;

import java.util.Locale;

public class BackupModeFeb2017 extends BackupMode {
    public BackupModeFeb2017() {
        this.mode = 1;
        AppUtils.toDateMillis(2017, 2, 11);
        this.label = String.format(Locale.ENGLISH, "%02d/%02d/%04d", 11, 2, 2017);
        this.iconRes = 13;
    }
}
