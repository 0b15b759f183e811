/*
 * Debounced click handler for the schedule-scan time field. It opens a time picker with the
 * alarm's current time, writes the chosen time to the label and saves it on the alarm.
 */
package app.ui.listeners;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import app.ui.listener.UppercaseTitleTimePickerDialog;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.ScheduleScanFragment;
import com.welrozo.mobilesecurity.ui.ScheduleScanFragment$$ViewBinder;

import java.util.Locale;

public class TimeClickListener extends DebouncingOnClickListener {
  public final ScheduleScanFragment fragment;

  public TimeClickListener(ScheduleScanFragment$$ViewBinder viewBinder,
      final ScheduleScanFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Any picker that is already open is dismissed first, so only one shows at a time.
    if (fragment.timePickerDialog != null) {
      fragment.timePickerDialog.dismiss();
    }
    int mHour;
    int mMinute;
    // With no alarm yet, the picker opens at 00:00.
    if (fragment.alarm == null) {
      mHour = 0;
      mMinute = 0;
    } else {
      mHour = fragment.alarm.getHour();
      mMinute = fragment.alarm.getMinute();
    }
    fragment.timePickerDialog = new UppercaseTitleTimePickerDialog(fragment.getActivity(), new TimePickerDialog.OnTimeSetListener() {
      @Override
      public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // If the label is null, the chosen time is dropped and the alarm is not updated.
        if (fragment.tvTime != null) {
          // The label is zero-padded and the stored string is not: 9 and 5 show as "09 : 05" but
          // are saved as "9:5".
          fragment.tvTime.setText(String.format(Locale.getDefault(), "%02d : %02d", hourOfDay, minute));
          ScheduleScanFragment.getAlarm(fragment).setTime(hourOfDay + ":" + minute);
        }
      }
    }, mHour, mMinute, true);
    fragment.timePickerDialog.show();
  }
}
