/*
 * Click handler for the anti-theft toolbar's back button. It sends the click to the activity's
 * normal back handling.
 */
package app.ui.listeners;

import android.view.View;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;

public class AntiTheftToolbarBackListener implements View.OnClickListener {
  public final AntiTheftLoginActivity activity;

  public AntiTheftToolbarBackListener(AntiTheftLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
