/*
 * Hides the activity's code input layout once an animation ends, taking it out of the layout with
 * GONE. Start and repeat events are ignored.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;

public class AntiTheftLoginAnimationListener implements Animation.AnimationListener {
    public final AntiTheftLoginActivity activity;

    public AntiTheftLoginAnimationListener(AntiTheftLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE, unlike INVISIBLE, also frees the space the layout took up.
        activity.layoutInputCode.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
