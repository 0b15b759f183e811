/*
 * Announces that the navigation menu has closed by sending a local broadcast with the
 * ACTION_NAVIGATION_MENU_CLOSED action. The holder's activity supplies the LocalBroadcastManager,
 * so only receivers registered in this process get it.
 */
package app.ui.listeners;

import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;

public class NavMenuCloseRunnable implements Runnable {
    public final SlideOffsetActivityListener holder;

    public NavMenuCloseRunnable(SlideOffsetActivityListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        LocalBroadcastManager.getInstance(this.holder.activity).sendBroadcast(new Intent("com.welrozo.mobilesecurity.ACTION_NAVIGATION_MENU_CLOSED"));
    }
}
