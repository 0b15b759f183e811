package app.common.core.ui;

import android.view.View;
import android.view.animation.Animation;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;

/**
 * Shows the create-password layout as its slide-in animation starts.
 */
public class AntiTheftRegisterShowListener implements Animation.AnimationListener {
  public final AntiTheftLoginActivity owner;

  public AntiTheftRegisterShowListener(AntiTheftLoginActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    owner.layoutCreatePassword.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
