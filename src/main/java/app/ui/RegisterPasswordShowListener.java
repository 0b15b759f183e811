package app.ui;

import android.view.View;
import android.view.animation.Animation;

import com.welrozo.mobilesecurity.ui.RegisterActivity;

/**
 * Shows the create-password layout as its slide-in animation starts.
 */
public class RegisterPasswordShowListener implements Animation.AnimationListener {
  public final RegisterActivity activity;

  public RegisterPasswordShowListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    activity.layoutCreatePassword.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
