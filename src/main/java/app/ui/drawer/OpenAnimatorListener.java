/*
 * When the open animation ends, sets the navigation width to exactly maxWidth through setNavWidth.
 * A cancelled animation does not get here, because cancelWidthAnimation removes this listener
 * first.
 */
package app.ui.drawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class OpenAnimatorListener extends AnimatorListenerAdapter {

    public final SlidingNavHandler navHandler;

    public OpenAnimatorListener(SlidingNavHandler navHandler) {
        this.navHandler = navHandler;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SlidingNavHandler.setNavWidth(navHandler, SlidingNavHandler.getMaxWidth(navHandler));
    }
}
