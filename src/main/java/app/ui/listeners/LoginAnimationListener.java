/*
 * Hides the code-entry layout of the anti-theft login once an animation ends.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;

public class LoginAnimationListener implements Animation.AnimationListener {
    public final AntiTheftLoginFragment fragment;

    public LoginAnimationListener(AntiTheftLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE removes the layout from the layout pass, so it takes up no space, not just hidden.
        fragment.layoutInputCode.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
