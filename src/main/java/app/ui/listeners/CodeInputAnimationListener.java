/*
 * Hides the anti-theft fragment's code input layout when the animation it listens to ends. Start
 * and repeat events do nothing.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;

public class CodeInputAnimationListener implements Animation.AnimationListener {

    public final AntiTheftLoginFragment antiTheftFragment;

    public CodeInputAnimationListener(AntiTheftLoginFragment fragment) {
        this.antiTheftFragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so after the animation the layout no longer takes up space.
        antiTheftFragment.layoutInputCode.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
