/*
 * Applies an importance change to the fragment's loaded list. It finds the NewsItem whose rowId
 * equals the id extra, sets its importance to the state extra, marks it read, and then redraws the
 * list. The extras are the same id and state that SecurityDetailFragment puts in the broadcast it
 * sends when its view is destroyed.
 */
package app.security.center.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.security.center.model.NewsItem;

import com.welrozo.mobilesecurity.security_center.ui.SecurityCenterFragment;

public class ImportanceReceiver extends BroadcastReceiver {

    public final SecurityCenterFragment fragment;

    public ImportanceReceiver(SecurityCenterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the extras are missing, id is -1 and state is false.
        final long id = intent.getLongExtra("id", -1);
        final boolean state = intent.getBooleanExtra("state", false);

        for (int i = 0; i < SecurityCenterFragment.getAllItems(fragment).size(); i++) {
            if (SecurityCenterFragment.getAllItems(fragment).get(i) instanceof NewsItem
                    && ((NewsItem) SecurityCenterFragment.getAllItems(fragment).get(i)).rowId == id) {

                ((NewsItem) SecurityCenterFragment.getAllItems(fragment).get(i)).important = state;
                ((NewsItem) SecurityCenterFragment.getAllItems(fragment).get(i)).read = true;
                // Only the first matching item is changed. The redraw below runs even when no item
                // matched.
                break;
            }
        }

        SecurityCenterFragment.getAdapter(fragment).notifyDataSetChanged();
    }
}
