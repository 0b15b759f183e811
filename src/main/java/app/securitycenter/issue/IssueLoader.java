package app.securitycenter.issue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the device settings the security centre knows.
 */
public class IssueLoader {

    /**
     * One issue per known setting; isVulnerable tells whether it is currently set.
     */
    public static List<SecurityIssue> loadIssues(Context context) {
        List<SecurityIssue> issues = new ArrayList<>();
        issues.add(new ConfigIssue(context, ConfigIssue.TYPE_UNKNOWN_SOURCES));
        issues.add(new ConfigIssue(context, ConfigIssue.TYPE_USB_DEBUGGING));
        return issues;
    }
}
