/*
 * Binds the schedule screen's views into the public fields of a ScheduleScanFragment and clears
 * them again. bind looks up each required view by id, casts it to the field's type, stores it, and
 * also gives the time label its click listener. unbind nulls the same four fields. bind must run
 * before the fragment reads any of these fields.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.ui.listeners.TimeClickListener;

import com.welrozo.mobilesecurity.R;

public class ScheduleScanFragment$$ViewBinder<T extends ScheduleScanFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'showTimePicker'");
        target.tvTime = finder.<TextView>castView(view, R.id.tv_time, "field 'tvTime'");
        // The listener gets both the binder and the fragment, and it is set on the same view just
        // stored in tvTime.
        view.setOnClickListener(new TimeClickListener(this, target));
        view = finder.findRequiredView(source, R.id.sw_onoff, "field 'swSchedule'");
        target.swSchedule = finder.<SwitchCompat>castView(view, R.id.sw_onoff, "field 'swSchedule'");
        // The list order, Monday first and Sunday last, fixes the index that the fragment's
        // day-mask loop uses. Bit 1 << i maps to index i, so bit 0 is tv_mon and bit 6 is tv_sun.
        target.listTVDayOfWeek = ButterKnife.Finder.listOf(
                finder.<TextView>findRequiredView(source, R.id.tv_mon, "field 'listTVDayOfWeek'"),
                finder.<TextView>findRequiredView(source, R.id.tv_tue, "field 'listTVDayOfWeek'"),
                finder.<TextView>findRequiredView(source, R.id.tv_wed, "field 'listTVDayOfWeek'"),
                finder.<TextView>findRequiredView(source, R.id.tv_thu, "field 'listTVDayOfWeek'"),
                finder.<TextView>findRequiredView(source, R.id.tv_fri, "field 'listTVDayOfWeek'"),
                finder.<TextView>findRequiredView(source, R.id.tv_sat, "field 'listTVDayOfWeek'"),
                finder.<TextView>findRequiredView(source, R.id.tv_sun, "field 'listTVDayOfWeek'"));
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is nulled here. A field added to bind needs a matching line
        // here.
        target.toolbar = null;
        target.tvTime = null;
        target.swSchedule = null;
        target.listTVDayOfWeek = null;
    }
}
