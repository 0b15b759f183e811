package app.securitycenter.issue;

import android.content.Context;

import app.security.center.model.AlertItem;

/**
 * A weakness of the device's own settings, shown in the security centre as an alert whose
 * vulnerability_type is 1 or more.
 */
public abstract class SecurityIssue extends AlertItem {

    /**
     * Context used by isVulnerable; set by IssueLoader, null for issues read from the database.
     */
    public Context context;

    /**
     * The issue for a stored vulnerability_type, or null for a type this version does not know.
     */
    public static AlertItem create(int vulnerabilityType) {
        if (vulnerabilityType == ConfigIssue.TYPE_UNKNOWN_SOURCES || vulnerabilityType == ConfigIssue.TYPE_USB_DEBUGGING) {
            return new ConfigIssue(vulnerabilityType);
        }
        return null;
    }

    public int getVulnerabilityType() {
        return vulnerabilityType;
    }

    /**
     * True while the device still has the weakness.
     */
    public abstract boolean isVulnerable();
}
