/*
 * Finishes the configuration-issue introduction activity when the bound view is clicked; as a
 * plain click listener without debouncing, it calls finish on every tap.
 */
package app.ui.dialog;

import android.view.View;

import com.welrozo.mobilesecurity.ui.dialog.ConfigIssueIntroductionActivity;

public class ConfigIssueCloseListener implements View.OnClickListener {
  public final ConfigIssueIntroductionActivity activity;

  public ConfigIssueCloseListener(final ConfigIssueIntroductionActivity target) {
    super();
    activity = target;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
