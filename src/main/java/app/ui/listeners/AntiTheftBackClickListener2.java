package app.ui.listeners;

import android.view.View;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;

public class AntiTheftBackClickListener2 implements View.OnClickListener {
  public final AntiTheftLoginActivity activity;

  public AntiTheftBackClickListener2(AntiTheftLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Uses the activity's own back handling, the same path as the system back key.
    activity.onBackPressed();
  }
}
