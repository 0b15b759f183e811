/*
 * Listens to an animation on the anti-theft login screen. Of its three callbacks, only the end
 * callback does any work, so the login layout stays visible for the whole run, including any
 * repeats.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;

public class AntiTheftLoginFragmentAnimationListener implements Animation.AnimationListener {
    public final AntiTheftLoginFragment fragment;

    public AntiTheftLoginFragmentAnimationListener(AntiTheftLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Once the animation ends the login layout is hidden and takes no space.
        this.fragment.layoutLogin.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
