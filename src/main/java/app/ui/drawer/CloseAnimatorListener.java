/*
 * When the close animation ends, sets the navigation width to exactly minWidth, so applyWidth sees
 * the bound and hides the shadow. A cancelled animation does not get here, because
 * cancelWidthAnimation removes this listener first.
 */
package app.ui.drawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class CloseAnimatorListener extends AnimatorListenerAdapter {

    public final SlidingNavHandler navHandler;

    public CloseAnimatorListener(SlidingNavHandler navHandler) {
        this.navHandler = navHandler;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SlidingNavHandler.setNavWidth(navHandler, SlidingNavHandler.getMinWidth(navHandler));
    }
}
