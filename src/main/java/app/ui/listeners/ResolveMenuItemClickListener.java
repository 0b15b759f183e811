package app.ui.listeners;

import android.content.Context;
import android.view.MenuItem;

import app.files.AppUtils;
import app.scan.core.model.issue.FileIssue;

import com.welrozo.mobilesecurity.ui.ResolveFragment;

import android.support.v7.widget.PopupMenu;

/**
 * Handles the popup actions for one file issue in ResolveFragment.
 */
public class ResolveMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ResolveMenuCreator parent;
    public final Context context;
    public final FileIssue item;

    public ResolveMenuItemClickListener(ResolveMenuCreator parent, Context context, FileIssue item) {
        this.parent = parent;
        this.context = context;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item2) {
        int id = item2.getItemId();
        // These ids match the items that ResolveMenuCreator adds: 1 resolves (after the delete
        // question, behind the licence gate), 2 shows detail, 3 ignores the issue by its file path.
        if (id == 1) {
            ResolveFragment.confirmDeleteFor(this.parent.fragment, this.context, this.item);
        } else if (id == 2) {
            AppUtils.showFileThreatDetail(this.context, this.item);
        } else if (id == 3) {
            ResolveFragment.ignoreIssueFor(this.parent.fragment, this.item.path);
            a.a.c.b.f.a(1, this.item.getChecksum(), this.item.description);
        }
        // Every id is reported as handled, including unknown ones.
        return true;
    }
}
