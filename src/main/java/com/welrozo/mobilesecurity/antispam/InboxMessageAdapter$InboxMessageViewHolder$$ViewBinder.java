/*
 * Binds the five views of an inbox message row into InboxMessageViewHolder's fields through
 * ButterKnife's ViewBinder interface, and clears them on unbind.
 */
package com.welrozo.mobilesecurity.antispam;

import android.view.View;

import com.welrozo.mobilesecurity.R;

public class InboxMessageAdapter$InboxMessageViewHolder$$ViewBinder<T extends InboxMessageAdapter.InboxMessageViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the row layout, and the quoted text
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
        // castView casts the found view to the field's type, reporting the same id and field name
        // if the cast fails.
        target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.btn_report, "field 'btnReport'");
        target.btnReport = finder.castView(view, R.id.btn_report, "field 'btnReport'");
        view = finder.findRequiredView(source, R.id.tv_report_state, "field 'tvReportState'");
        target.tvReportState = finder.castView(view, R.id.tv_report_state, "field 'tvReportState'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field releases the holder's view references after unbinding.
        target.tvNumber = null;
        target.tvContent = null;
        target.tvTime = null;
        target.btnReport = null;
        target.tvReportState = null;
    }
}
