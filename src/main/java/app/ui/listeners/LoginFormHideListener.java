/*
 * Sets the login activity's login layout to GONE when the attached animation ends, so the form
 * leaves the layout after its hide animation. The start and repeat callbacks do nothing.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.welrozo.mobilesecurity.ui.LoginActivity;

public class LoginFormHideListener implements Animation.AnimationListener {
    public final LoginActivity activity;

    public LoginFormHideListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.layoutLogin.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
