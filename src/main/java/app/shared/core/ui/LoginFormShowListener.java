package app.shared.core.ui;

import android.view.View;
import android.view.animation.Animation;

import com.welrozo.mobilesecurity.ui.LoginActivity;

/**
 * Shows the login layout as its slide-in animation starts.
 */
public class LoginFormShowListener implements Animation.AnimationListener {
  public final LoginActivity owner;

  public LoginFormShowListener(LoginActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    owner.layoutLogin.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
