/*
 * On showing the dialog, looks up the AlertItem at the given list position and, only if it is
 * still unread, runs AlertMarkReadTask with that position and id; an entry of any other type at
 * that position makes the cast throw.
 */
package app.security.center.ui;

import android.content.DialogInterface;

import app.security.center.model.AlertItem;

import com.welrozo.mobilesecurity.security_center.ui.SecurityCenterFragment;

public class ShowListenerAlt implements DialogInterface.OnShowListener {

    public final SecurityCenterFragment fragment;
    public final int position;
    public final long newsId;

    public ShowListenerAlt(SecurityCenterFragment fragment, int position, long newsId) {
        this.fragment = fragment;
        this.position = position;
        this.newsId = newsId;
    }

    @Override public void onShow(DialogInterface dialog) {
        AlertItem item = (AlertItem) SecurityCenterFragment.getAllItems(fragment).get(position);
        if (!item.read) {
            fragment.new AlertMarkReadTask(position, newsId).execute();
        }
    }
}
