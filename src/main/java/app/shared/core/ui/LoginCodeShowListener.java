package app.shared.core.ui;

import android.view.View;
import android.view.animation.Animation;

import com.welrozo.mobilesecurity.ui.LoginActivity;

/**
 * Shows the code-input layout as its slide-in animation starts.
 */
public class LoginCodeShowListener implements Animation.AnimationListener {
  public final LoginActivity owner;

  public LoginCodeShowListener(LoginActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    owner.layoutInputCode.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
