/*
 * Decides whether a pro feature is blocked. Only features the edition lists in proFeatures are
 * gated. For those, a fresh LicenseChecker runs checkAccess, so the status is recomputed on every
 * call and an expired license shows its dialog.
 */
package app.license;

import android.content.Context;

import app.config.ConfigLoader;
import app.config.ProFeature;

import java.util.Set;

public class FeatureGate {
    public static FeatureGate instance = null;

    public static FeatureGate getInstance() {
        if (instance == null) {
            instance = new FeatureGate();
        }
        return instance;
    }

    public boolean isFeatureLocked(Context context, ProFeature feature) {
        Set<ProFeature> proFeatures = ConfigLoader.getInstance().getConfig().proFeatures;
        if (proFeatures.contains(feature)) {
            return !createChecker(context).checkAccess(context);
        }
        return false;
    }

    public LicenseCheck createChecker(Context context) {
        return new LicenseChecker();
    }
}
