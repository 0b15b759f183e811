/*
 * License contract: isActive reports the status, while checkAccess gates a feature and may prompt
 * the user.
 */
package app.license;

import android.content.Context;

public interface LicenseCheck {
    boolean isActive(Context context);
    boolean checkAccess(Context context);
}
