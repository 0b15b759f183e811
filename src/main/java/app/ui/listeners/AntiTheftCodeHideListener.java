/*
 * Animation callback that hides the anti-theft activity's code-input layout when its animation
 * ends. The start and repeat events do nothing, so the layout stays shown for the whole animation.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;

public class AntiTheftCodeHideListener implements Animation.AnimationListener {
  public final AntiTheftLoginActivity activity;

  public AntiTheftCodeHideListener(AntiTheftLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // GONE also frees the layout's space, so the views below it move up.
    activity.layoutInputCode.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
