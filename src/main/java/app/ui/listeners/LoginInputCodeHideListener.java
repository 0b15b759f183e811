/*
 * Takes the login activity's code input layout out of view with GONE once the attached animation
 * ends, leaving start and repeat events unhandled. The activity's layoutInputCode field must be
 * set before then, or the call throws.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.welrozo.mobilesecurity.ui.LoginActivity;

public class LoginInputCodeHideListener implements Animation.AnimationListener {
    public final LoginActivity activity;

    public LoginInputCodeHideListener(LoginActivity activity) {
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
