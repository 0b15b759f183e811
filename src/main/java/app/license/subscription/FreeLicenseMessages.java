/*
 * Messages for returning to the free version: zero duration, a null description, and fixed Spanish
 * success and confirmation texts. The Context argument is never read.
 */
package app.license.subscription;

import android.content.Context;

public class FreeLicenseMessages implements LicenseMessages {
    @Override
    public int getDurationDays() { return 0;}

    @Override
    public String getDescription(Context context) {
        // Callers get null here, while the paid plans return a description text.
        return null;
    }

    @Override public String getSuccessMessage(Context context) {
        return "Desde ahora estas utilizando la versión gratuita.";
    }

    @Override
    public String getConfirmMessage(Context context) {
        return "Seguro que quieres regresar Protector Movil a la versión gratuita?";
    }
}
