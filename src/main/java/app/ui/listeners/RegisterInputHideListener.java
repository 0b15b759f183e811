/*
 * Animation callback on the register activity that also hides layoutInputCode when its animation
 * ends. The start and repeat callbacks are empty.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.welrozo.mobilesecurity.ui.RegisterActivity;

public class RegisterInputHideListener implements Animation.AnimationListener {
  public final RegisterActivity activity;

  public RegisterInputHideListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // The layout is hidden only after the animation ends, so the animation can play in full first.
    activity.layoutInputCode.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
