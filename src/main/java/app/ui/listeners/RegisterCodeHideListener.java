/*
 * Animation callback that hides the register activity's code-input layout when its animation ends.
 * The start and repeat callbacks are empty.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.welrozo.mobilesecurity.ui.RegisterActivity;

public class RegisterCodeHideListener implements Animation.AnimationListener {
  public final RegisterActivity activity;

  public RegisterCodeHideListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // GONE takes the layout out of the view tree's layout pass, so it no longer takes up space.
    activity.layoutInputCode.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
