package app.mobile.core.ui;

import android.view.View;
import android.view.animation.Animation;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;

/**
 * Shows the login layout as its slide-in animation starts.
 */
public class LoginEnterAnimationListener implements Animation.AnimationListener {
  public final AntiTheftLoginFragment owner;

  public LoginEnterAnimationListener(AntiTheftLoginFragment owner) {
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
