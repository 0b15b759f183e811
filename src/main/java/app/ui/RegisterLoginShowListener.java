package app.ui;

import android.view.View;
import android.view.animation.Animation;

import com.welrozo.mobilesecurity.ui.RegisterActivity;

/**
 * Shows the login layout as its slide-in animation starts.
 */
public class RegisterLoginShowListener implements Animation.AnimationListener {
  public final RegisterActivity activity;

  public RegisterLoginShowListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    activity.layoutLogin.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
