/*
 * Sets the login activity's code input layout to GONE when an animation finishes, ignoring start
 * and repeat. Its end action is identical to LoginInputCodeHideListener's, so either listener
 * gives the same result.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.welrozo.mobilesecurity.ui.LoginActivity;

public class LoginInputCodeFadeListener implements Animation.AnimationListener {

    public final LoginActivity activity;

    public LoginInputCodeFadeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.layoutInputCode.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
