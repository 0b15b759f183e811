/*
 * Fixed Spanish texts for the 7-day paid plan: a description with price and renewal terms, a
 * success text and a confirmation question. The Context argument is unused.
 */
package app.license.subscription;

import android.content.Context;

public class WeeklyLicenseMessages implements PaidLicenseMessages {
    /**
     * 7 matches the duration stated in the success and confirmation texts.
     */
    @Override
    public int getDurationDays() {return 7;}

    @Override
    public String getDescription(Context context) {
        return "Tipo de suscripción: Semanal.\nPrecio: S/1.29 inc.IGV. Renovación automatica.\nTerminos y Condiciones en https://protector-movil.example";
    }

    @Override
    public String getSuccessMessage(Context context) {
        return "Felicitaciones! Se realizo con éxito la suscripción a la versión Pro de Protector Movil, por 7 días.";
    }

    @Override
    public String getConfirmMessage(Context context) {
        return "Quieres obtener la suscripción semanal de la versión PRO?, protección durante 7 días.";
    }
}
