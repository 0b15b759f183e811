/*
 * Passes each animated width of the close animation to SlidingNavHandler.setNavWidth, which clamps
 * it and updates listeners and the shadow. The cast needs a Float, which setFloatValues in
 * animateClose provides.
 */
package app.ui.drawer;

import android.animation.ValueAnimator;

public class CloseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SlidingNavHandler navHandler;

    public CloseUpdateListener(SlidingNavHandler navHandler) {
        this.navHandler = navHandler;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int apiVersion = android.os.Build.VERSION.SDK_INT;
        SlidingNavHandler.setNavWidth(navHandler, (Float) animation.getAnimatedValue());
    }
}
