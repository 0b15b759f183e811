/*
 * Lets the user view and edit the single type-1 scan alarm: its time, its weekday mask and its
 * on/off state. When the view is created, the fragment makes sure the alarm table has a row. It
 * then loads alarm 1 into the alarm field and shows it in the time label, the day selectors and
 * the switch. Listeners and the switch change that object in memory only. onDestroyView writes
 * enabled, time and days back to the row with the same type and then broadcasts to
 * AlarmServiceStartingReceiver. AlarmDb must be initialized in onAttach before any getInstance
 * call.
 */
package com.welrozo.mobilesecurity.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.data.scan.AlarmDb;
import app.ui.listeners.PermissionFragment;
import app.ui.listeners.ScheduleBackClickListener;
import app.ui.listeners.ScheduleDayToggleListener;
import app.ui.listener.UppercaseTitleTimePickerDialog;
import app.alarm.schedule.AlarmSchedule;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.util.alarm.AlarmServiceStartingReceiver;

import java.util.List;
import java.util.Locale;

public class ScheduleScanFragment extends PermissionFragment implements CompoundButton.OnCheckedChangeListener {
    @Bind(R.id.toolbar)
    public Toolbar toolbar;

    @Bind(R.id.tv_time)
    public TextView tvTime;

    @Bind(R.id.sw_onoff)
    public SwitchCompat swSchedule;

    @Bind({R.id.tv_mon, R.id.tv_tue, R.id.tv_wed, R.id.tv_thu, R.id.tv_fri, R.id.tv_sat, R.id.tv_sun})
    public List<TextView> listTVDayOfWeek;

    public AlarmSchedule alarm;
    public UppercaseTitleTimePickerDialog timePickerDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This runs on every attach, so AlarmDb is ready before onViewCreated and onDestroyView
        // call getInstance.
        AlarmDb.initialize(new AlarmDb.AlarmDbHelper(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan_schedule, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before any use of toolbar, tvTime, swSchedule or listTVDayOfWeek, which are
        // null until bound.
        ButterKnife.bind(this, view);
        toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        toolbar.setNavigationIcon(R.drawable.ic_navigation_back);
        toolbar.setNavigationOnClickListener(new ScheduleBackClickListener(this));

        for (TextView tv : listTVDayOfWeek) {
            // Each weekday view gets its own toggle listener that holds this fragment.
            tv.setOnClickListener(new ScheduleDayToggleListener(this));
        }
        AlarmDb db = AlarmDb.getInstance();
        SQLiteDatabase readableDatabase = db.openDatabase();
        Cursor c = readableDatabase.query("alarm", new String[]{"type", "alarm_active", "alarm_hour_in_minute", "alarm_days"}, null, null, null, null, null);
        // When the query returns no rows, a disabled alarm is inserted with type 1, time 12:00 and
        // an empty day mask. This gives getAlarm(1) below a row to read.
        if (!c.moveToFirst()) {
            AlarmSchedule alarmSchedule = new AlarmSchedule();
            alarmSchedule.type = 1;
            alarmSchedule.enabled = false;
            alarmSchedule.setTime("12:00");
            alarmSchedule.setDaysMask(0);
            Log.d("AlarmDBHelper", db.insertAlarm(alarmSchedule) + "");
        }
        c.close();
        db.close();
        alarm = AlarmDb.getInstance().getAlarm(1);
        int hour = alarm.hour;
        int minute = alarm.minute;
        // The time is zero-padded with a spaced colon, so hour 9 and minute 5 show as "09 : 05".
        tvTime.setText(String.format(Locale.getDefault(), "%02d : %02d", hour, minute));
        int schedule = alarm.daysMask;
        // Bit i of the mask selects listTVDayOfWeek index i. For example, mask 5 (binary 101)
        // selects Monday and Wednesday. Views are only ever set selected here, never cleared.
        for (int i = 0; i < 7; i++) {
            int day = 1 << i;
            if ((schedule & day) == day) {
                listTVDayOfWeek.get(i).setSelected(true);
            }
        }
        alarm.setDaysMask(schedule);
        updateSwitch(alarm.enabled);
    }

    public static AlarmSchedule getAlarm(ScheduleScanFragment fragment) {
        return fragment.alarm;
    }

    public static void setAlarmActive(ScheduleScanFragment fragment, boolean alarmActive) {
        fragment.updateSwitch(alarmActive);
    }

    /**
     * The listener is detached so that a setChecked made by code does not re-enter
     * onCheckedChanged. It is reattached right after, so later user taps still arrive.
     */
    public final void updateSwitch(boolean checked) {
        //Temporarily disable the listener so we don't get a loop
        swSchedule.setOnCheckedChangeListener(null);
        swSchedule.setChecked(checked);
        swSchedule.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The alarm can only be enabled if at least one day is chosen. With mask 0, trying to turn
        // the switch on shows a toast, the switch is forced back off, and enabled stays false.
        // Turning it off with mask 0 just forces it off without the toast.
        int daysMask = alarm != null ? alarm.daysMask : 0;
        if (daysMask == 0) {
            if (b)
                Toast.makeText(getActivity(), getActivity().getString(R.string.scan_schedule_error_choose_day_of_week), Toast.LENGTH_SHORT).show();
            updateSwitch(false);
            alarm.enabled = false;
        } else {
            // The change is kept only in the alarm object; it reaches the database in
            // onDestroyView.
            alarm.enabled = b;
        }
    }

    @Override
    public void onDestroyView() {
        // The picker is dismissed before the view is gone.
        if (timePickerDialog != null) {
            timePickerDialog.dismiss();
        }
        AlarmDb alarmDb = AlarmDb.getInstance();
        AlarmSchedule alarmEntry = alarm;
        SQLiteDatabase writableDatabase = alarmDb.openDatabase();
        ContentValues values = new ContentValues();
        // The column names match the ones queried in onViewCreated. The time is stored in the form
        // returned by formatTime.
        values.put("alarm_active", alarmEntry.enabled);
        values.put("alarm_hour_in_minute", alarmEntry.formatTime());
        values.put("alarm_days", alarmEntry.daysMask);
        // The where clause is built from the alarm's integer type, so only the row with that type
        // is changed.
        writableDatabase.update("alarm", values, "type=" + alarmEntry.type, null);
        alarmDb.close();
        // The broadcast is sent only after the update, so the saved schedule is already in the
        // table when AlarmServiceStartingReceiver is invoked.
        getActivity().sendBroadcast(new Intent(getActivity(), AlarmServiceStartingReceiver.class), null);
        super.onDestroyView();
    }
}
