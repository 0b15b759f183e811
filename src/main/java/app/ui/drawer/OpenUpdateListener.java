/*
 * Passes each animated width of the open animation to SlidingNavHandler.setNavWidth; the Float
 * cast relies on setFloatValues in animateOpen.
 */
package app.ui.drawer;

import android.animation.ValueAnimator;

public class OpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SlidingNavHandler navHandler;

    public OpenUpdateListener(SlidingNavHandler navHandler) {
        this.navHandler = navHandler;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        SlidingNavHandler.setNavWidth(navHandler, (Float) animation.getAnimatedValue());
    }
}
