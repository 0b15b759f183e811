/*
 * Fills the six view fields of SpamMessageViewHolder from the given root object and clears them
 * again on unbind. Each view is looked up by its R.id through the supplied Finder and then cast to
 * the field's type.
 */
package com.welrozo.mobilesecurity.antispam;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class SpamMessageAdapter$SpamMessageViewHolder$$ViewBinder<T extends
                                                                           SpamMessageAdapter.SpamMessageViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T t, Object o) {
        // findRequiredView takes a field description that names the field in the error raised when
        // the id is absent, and castView repeats it for a failed cast.
        t.layout = finder.findRequiredView(o, R.id.layout, "field 'layout'");
        t.tvTime = finder.castView(finder.findRequiredView(o, R.id.tv_time, "field " +
                "" + "'tvTime'"), R.id.tv_time, "field 'tvTime'");
        t.tvName = finder.castView(finder.findRequiredView(o, R.id.tv_name, "field 'tvName'"),
                R.id.tv_name, "field 'tvName'");
        t.tvTinyMessage = finder.castView(finder.findRequiredView(o, R.id.tv_tiny_message, "field" +
                " " + "'tvTinyMessage'"), R.id.tv_tiny_message, "field 'tvTinyMessage'");
        t.tvReportState = finder.castView(finder.findRequiredView(o, R.id.tv_report_state, "field" +
                " " + "'tvReportState'"), R.id.tv_report_state, "field 'tvReportState'");
        t.cbSelection = finder.castView(finder.findRequiredView(o, R.id.cb_selection, "field " +
                "'cbSelection'"), R.id.cb_selection, "field 'cbSelection'");
    }

    @Override
    public void unbind(T t) {
        // Nulling every field drops the holder's references to the bound views.
        t.layout = null;
        t.tvTime = null;
        t.tvName = null;
        t.tvTinyMessage = null;
        t.tvReportState = null;
        t.cbSelection = null;
    }
}
