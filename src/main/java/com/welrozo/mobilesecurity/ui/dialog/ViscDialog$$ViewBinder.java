/*
 * Binds seven views of a ViscDialog's content into its public fields, casting each to the field's
 * type, and nulls them all in unbind. It only sets fields; create assigns every click and
 * checked-change listener itself after binding.
 */
package com.welrozo.mobilesecurity.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class ViscDialog$$ViewBinder<T extends com.welrozo.mobilesecurity.ui.dialog.ViscDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required, so any layout that create inflates must contain all seven ids, or
    // binding fails with the quoted field name in the error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.imgv_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.imgv_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // button1 is a separate field from btNegative, and create drives it from the builder's
    // negative text and listener.
    view = finder.findRequiredView(source, R.id.button1, "field 'button1'");
    target.button1 = finder.castView(view, R.id.button1, "field 'button1'");
    view = finder.findRequiredView(source, R.id.cbAsk, "field 'cbAsk'");
    target.cbAsk = finder.castView(view, R.id.cbAsk, "field 'cbAsk'");
    view = finder.findRequiredView(source, R.id.bt_negative, "field 'btNegative'");
    target.btNegative = finder.castView(view, R.id.bt_negative, "field 'btNegative'");
    view = finder.findRequiredView(source, R.id.bt_positive, "field 'btPositive'");
    target.btPositive = finder.castView(view, R.id.bt_positive, "field 'btPositive'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.imgIcon = null;
    target.tvContent = null;
    target.button1 = null;
    target.cbAsk = null;
    target.btNegative = null;
    target.btPositive = null;
  }
}
