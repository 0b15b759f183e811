/*
 * Fixed Spanish texts for the 30-day paid plan: a description with price and renewal terms, a
 * success text and a confirmation question. The Context argument is unused.
 */
package app.license.subscription;

import android.content.Context;

public class MonthlyLicenseMessages implements PaidLicenseMessages {
    /**
     * 30 matches the duration stated in the success and confirmation texts.
     */
    @Override
    public int getDurationDays() { return 30; }

    @Override
    public String getDescription(Context context) {
        return "Tipo de suscripción: Mensual.\nPrecio: S/4.99 inc.IGV. Renovación automatica.\nTerminos y Condiciones en https://protector-movil.example";
    }

    @Override
    public String getSuccessMessage(Context context) {
        return "Felicitaciones! Se realizo con éxito la suscripción a la versión Pro de Protector Movil, por 30 días.";
    }

    @Override
    public String getConfirmMessage(Context context) {
        return "Quieres obtener la suscripción mensual de la versión PRO?, protección durante 30 días.";
    }
}
