/*
 * Animation callback that hides the anti-theft activity's login layout once its animation ends.
 * The start and repeat events do nothing, so the layout stays shown while it animates.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;

public class AntiTheftLoginHideListener implements Animation.AnimationListener {
  public final AntiTheftLoginActivity activity;

  public AntiTheftLoginHideListener(AntiTheftLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // GONE removes the layout from measurement, so it no longer takes up space.
    activity.layoutLogin.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
