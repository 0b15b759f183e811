/*
 * Connects AntiSpamDialog's six view fields and three click listeners to views found in source.
 * The report button is both a field and a click target, while bt_positive and bt_negative only get
 * listeners. Each listener holds this binder and the target dialog. unbind nulls the six fields
 * but leaves the listeners on the views.
 */
package com.welrozo.mobilesecurity.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.ui.dialog.AntiSpamDeleteListener;
import app.ui.dialog.AntiSpamDismissListener;
import app.ui.dialog.AntiSpamSubmitListener;

import com.welrozo.mobilesecurity.R;

public class AntiSpamDialog$$ViewBinder<T extends AntiSpamDialog> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'"), R.id.tv_number, "field 'tvNumber'");
        target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tvReportState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_report_state, "field 'tvReportState'"), R.id.tv_report_state, "field 'tvReportState'");
        // btReport is kept as a plain View, so no cast is needed. It must be assigned before the
        // next line sets its listener.
        target.btReport = (View) finder.findRequiredView(source, R.id.btn_report, "field 'btReport' and method 'report'");
        target.btReport.setOnClickListener(new AntiSpamSubmitListener(this, target));
        // Every lookup uses findRequiredView, so the layout must include all of these ids or
        // binding fails with the quoted description.
        target.bLoading = (View) finder.findRequiredView(source, R.id.layout_loading, "field 'bLoading'");
        ((View) finder.findRequiredView(source, R.id.bt_positive, "method 'del'")).setOnClickListener(new AntiSpamDeleteListener(this, target));
        ((View) finder.findRequiredView(source, R.id.bt_negative, "method 'closeDialog'")).setOnClickListener(new AntiSpamDismissListener(this, target));
    }

    public void unbind(T target) {
        target.tvNumber = null;
        target.tvContent = null;
        target.tvTime = null;
        target.tvReportState = null;
        target.btReport = null;
        target.bLoading = null;
    }
}
