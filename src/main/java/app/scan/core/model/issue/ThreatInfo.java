package app.scan.core.model.issue;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

/**
 * One row of the ISSUE table: an app, a file or a device setting found unsafe. The key is what
 * the row's path column holds (package name, file path or setting key).
 */
public abstract class ThreatInfo {
    /** Set by the scanner when the item was checked and nothing was found. */
    public boolean clean;
    /** True when insertIssue did not add the row (the item was already recorded). */
    public boolean insertFailed;
    /** Builds the row menu of the resolve and ignore lists; set when the list is loaded. */
    public ChildItemMenuFactory menuFactory;

    public abstract Uri getIconUri();

    public abstract String getDescription();

    public abstract String getKey();

    public abstract String getTitle();

    public abstract String getType();

    public abstract String getThreatName();

    public abstract boolean isPresent(Context context);

    /** Row menu of one issue in an expandable list. */
    public interface ChildItemMenuFactory {
        PopupMenu createMenu(Context context, View anchor, BaseExpandableListAdapter adapter, int groupPosition, int childPosition);
    }
}
