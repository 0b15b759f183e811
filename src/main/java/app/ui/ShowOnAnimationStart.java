package app.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows a step's layout as its slide-in animation starts (the login, code and password steps of the account screens).
 */
public class ShowOnAnimationStart implements Animation.AnimationListener {
  public final View layout;

  public ShowOnAnimationStart(View layout) {
    this.layout = layout;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    layout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
