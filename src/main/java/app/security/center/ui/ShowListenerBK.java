/*
 * Dialog show hook that marks an alert read: it casts the list entry at the stored position to
 * AlertItem and starts AlertMarkReadTask only when read is false, so a dialog for an already read
 * alert starts no task.
 */
package app.security.center.ui;

import android.content.DialogInterface;

import app.security.center.model.AlertItem;

import com.welrozo.mobilesecurity.security_center.ui.SecurityCenterFragment;

public class ShowListenerBK implements DialogInterface.OnShowListener {

    public final SecurityCenterFragment fragment;
    public final int position;
    public final long newsId;

    public ShowListenerBK(SecurityCenterFragment fragment, int position, long newsId) {
        this.fragment = fragment;
        this.position = position;
        this.newsId = newsId;
    }

    @Override public void onShow(DialogInterface dialog) {
        AlertItem item = (AlertItem) SecurityCenterFragment.getAllItems(fragment).get(position);
        if (!item.read)
            fragment.new AlertMarkReadTask(position, newsId).execute();
    }
}
