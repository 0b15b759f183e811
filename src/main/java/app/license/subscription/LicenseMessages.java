package app.license.subscription;

import android.content.Context;

/**
 * Defines purchase message of License and its content according to their plan
 */
public interface LicenseMessages {

    /**
     * Defines duration of plan in days
     * @return duration of plan in days
     */
    int getDurationDays();

    /**
     * contains plan description
     * @param context Context
     * @return Plan description
     */
    String getDescription(Context context);

    /**
     * Defines GUI message according to purchase whether succeed
     * @param context Context
     * @return GUI message according to purchase whether succeed
     */
    String getSuccessMessage(Context context);

    /**
     * Defines the question asking to confirm the plan
     * @param context Context
     * @return GUI message with confirmation
     */
    String getConfirmMessage(Context context);
}
