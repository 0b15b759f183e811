/*
 * When the sliding navigation's width reaches exactly 0, posts a NavMenuCloseRunnable to run 200
 * ms later on a Handler for the current thread's looper.
 */
package app.ui.listeners;

import android.os.Handler;

import app.ui.drawer.SlidingNavHandler;
import com.welrozo.mobilesecurity.ui.MSActivity;

public class SlideOffsetActivityListener
implements SlidingNavHandler.WidthChangeListener {
    public final MSActivity activity;

    public SlideOffsetActivityListener(MSActivity mSActivity) {
        this.activity = mSActivity;
    }

    @Override
    public void onWidthChanged(float f) {
        // Any nonzero width, even a tiny one such as 0.01, does nothing.
        if (f != 0.0f) return;
        new Handler().postDelayed(new NavMenuCloseRunnable(this), 200L);
    }
}
