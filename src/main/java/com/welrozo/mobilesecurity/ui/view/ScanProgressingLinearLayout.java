package com.welrozo.mobilesecurity.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.ui.listener.ScanAnimationDrawable;

import com.welrozo.mobilesecurity.R;

/**
 * The scan screen's state area: its background is a ScanAnimationDrawable in the state colour,
 * swept by the scanning bitmap while a scan runs.
 */
public class ScanProgressingLinearLayout extends LinearLayout {
    public ScanAnimationDrawable drawable;

    public ScanProgressingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawable = new ScanAnimationDrawable(context);
        setBackground(drawable);
    }

    public void setState(ScanAnimationDrawable.ScanState state) {
        drawable.state = state;
        drawable.paint.setColor(ContextCompat.getColor(getContext(),
                state == ScanAnimationDrawable.ScanState.SAFE ? R.color.scan_state_safe : R.color.scan_state_unsafe));
        drawable.invalidateSelf();
    }

    /** Shows a scan already running (the sweep resumes at a random place) or hides it. */
    public void showProgress(boolean show) {
        drawable.setRunning(show, true);
    }

    public void startAnimation() {
        drawable.setRunning(true, false);
    }

    public void stopAnimation() {
        drawable.setRunning(false, false);
    }
}
