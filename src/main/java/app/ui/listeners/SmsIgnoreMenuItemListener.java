/*
 * Carries out the choice made in a file ignore-list popup for one FileIssue: id 1 asks to confirm
 * a delete, id 2 shows the threat detail, and id 3 takes its path off the ignore list. Every path
 * returns true, so the click counts as handled even for an unknown id.
 */
package app.ui.listeners;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import a.a.c.b.f;
import app.files.AppUtils;
import app.scan.core.model.issue.FileIssue;
import com.welrozo.mobilesecurity.ui.IgnoreListFragment;

public class SmsIgnoreMenuItemListener
implements PopupMenu.OnMenuItemClickListener {
    public final Context context;
    public final FileIssue ignoreItem;
    public final SmsIgnoreListMenuFactory parent;

    public SmsIgnoreMenuItemListener(SmsIgnoreListMenuFactory smsIgnoreListMenuFactory, Context context, FileIssue fileIssue) {
        this.parent = smsIgnoreListMenuFactory;
        this.context = context;
        this.ignoreItem = fileIssue;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            default: {
                return true;
            }
            case 3: {
                // The list is refreshed and f.a is called with -1 and the file's checksum and
                // description only when unignorePathFor returns true for the path.
                if (!IgnoreListFragment.unignorePathFor(this.parent.fragment, this.ignoreItem.path)) return true;
                IgnoreListFragment.refresh(this.parent.fragment);
                f.a(-1, this.ignoreItem.getChecksum(), this.ignoreItem.description);
                return true;
            }
            case 2: {
                AppUtils.showFileThreatDetail(this.context, this.ignoreItem);
                return true;
            }
            // Id 1 has no body of its own and falls through to the delete confirmation after the
            // switch.
            case 1: 
        }
        IgnoreListFragment.confirmDeleteFor(this.parent.fragment, this.context, this.ignoreItem);
        return true;
    }
}
