/*
 * Click handler for the weekday toggles on the schedule-scan screen. It flips the tapped view's
 * selected state and updates the alarm's day bitmask to match. When no day is left selected, it
 * also switches the alarm off.
 */
package app.ui.listeners;

import android.view.View;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.ScheduleScanFragment;

public class ScheduleDayToggleListener implements View.OnClickListener {
  public final ScheduleScanFragment fragment;

  public ScheduleDayToggleListener(ScheduleScanFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // The new state is the opposite of the view's current one, and it is applied before the mask
    // is changed.
    final boolean selected = !v.isSelected();
    v.setSelected(selected);
    // each weekday is one bit of the alarm's day mask
    int day = 0;
    switch (v.getId()) {
    case R.id.tv_sun:
      // Monday is bit 1 and Sunday is bit 64, so Mon+Wed gives 1|4 = 5. An unknown id leaves day
      // at 0, and the mask is unchanged.
      day = 64;
      break;
    case R.id.tv_mon:
      day = 1;
      break;
    case R.id.tv_tue:
      day = 2;
      break;
    case R.id.tv_wed:
      day = 4;
      break;
    case R.id.tv_thu:
      day = 8;
      break;
    case R.id.tv_fri:
      day = 16;
      break;
    case R.id.tv_sat:
      day = 32;
      break;
    default:
      break;
    }
    int mask = ScheduleScanFragment.getAlarm(fragment).daysMask;
    if (selected) {
      mask = mask | day;
    } else {
      // Deselecting flips the day's bit. For example, 5 (Mon+Wed) with Wednesday removed becomes
      // 5^4 = 1.
      mask = mask ^ day;
    }
    ScheduleScanFragment.getAlarm(fragment).setDaysMask(mask);

    // With every day cleared, the alarm is turned off both through setAlarmActive and through its
    // enabled field.
    if (mask == 0) {
      ScheduleScanFragment.setAlarmActive(fragment, false);
      ScheduleScanFragment.getAlarm(fragment).enabled = false;
    }
  }
}
