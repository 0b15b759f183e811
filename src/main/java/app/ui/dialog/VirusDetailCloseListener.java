/*
 * Finishes the virus detail activity when the bound view is clicked, with no debouncing, so each
 * tap calls finish directly.
 */
package app.ui.dialog;

import android.view.View;

import com.welrozo.mobilesecurity.ui.dialog.VirusDetailActivity;

public class VirusDetailCloseListener implements View.OnClickListener {
  public final VirusDetailActivity activity;

  public VirusDetailCloseListener(final VirusDetailActivity target) {
    super();
    activity = target;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
