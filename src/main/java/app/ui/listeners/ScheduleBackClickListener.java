/*
 * Click handler for the schedule-scan screen's back control. It runs the host activity's back
 * handling, so the fragment must be attached.
 */
package app.ui.listeners;

import android.view.View;

import com.welrozo.mobilesecurity.ui.ScheduleScanFragment;

public class ScheduleBackClickListener implements View.OnClickListener {
  public final ScheduleScanFragment fragment;
  public ScheduleBackClickListener(ScheduleScanFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.getActivity().onBackPressed();
  }
}
