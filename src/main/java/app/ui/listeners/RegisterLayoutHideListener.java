/*
 * Animation callback that hides the register activity's phone-number layout once its animation
 * ends. The start and repeat callbacks do nothing.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.welrozo.mobilesecurity.ui.RegisterActivity;

public class RegisterLayoutHideListener implements Animation.AnimationListener {
  public final RegisterActivity activity;

  public RegisterLayoutHideListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // GONE removes the layout's space as well as hiding it.
    activity.layoutPhoneNumber.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
