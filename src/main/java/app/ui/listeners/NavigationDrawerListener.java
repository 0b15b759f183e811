/*
 * Reacts to navigation drawer events. Opening hides the soft keyboard for the currently focused
 * view, and closing sends a local broadcast that the navigation menu closed. Slide and state
 * changes are ignored.
 */
package app.ui.listeners;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import app.files.AppUtils;
import com.welrozo.mobilesecurity.ui.MSActivity;

public class NavigationDrawerListener
implements DrawerLayout.DrawerListener {
    public final MSActivity activity;

    public NavigationDrawerListener(MSActivity mSActivity) {
        this.activity = mSActivity;
    }

    @Override
    public void onDrawerStateChanged(int n) {
    }

    @Override
    public void onDrawerOpened(View view) {
        AppUtils.hideKeyboard(activity, this.activity.getCurrentFocus());
    }

    @Override
    public void onDrawerSlide(View view, float f) {
    }

    @Override
    public void onDrawerClosed(View view) {
        // LocalBroadcastManager delivers this only to receivers registered in the same process for
        // that action string.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.welrozo.mobilesecurity.ACTION_NAVIGATION_MENU_CLOSED"));
    }
}
