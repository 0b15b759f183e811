package app.ui.listeners;

import android.content.Intent;

import a.b.h.b.LocalBroadcastManager;

/**
 * Broadcasts locally that the navigation menu has closed, using the holder's activity as the
 * context.
 */
public class NavMenuCloseRunnable implements Runnable {
    public final SlideOffsetActivityListener holder;

    public NavMenuCloseRunnable(SlideOffsetActivityListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        LocalBroadcastManager.getInstance(this.holder.activity).a(new Intent("com.welrozo.mobilesecurity.ACTION_NAVIGATION_MENU_CLOSED"));
    }
}
