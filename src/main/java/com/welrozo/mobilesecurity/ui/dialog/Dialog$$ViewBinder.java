/*
 * Wires the six views of the Dialog activity's layout into its public fields and clears them again
 * on teardown. bind looks up each id in the given source, casts it to the field's declared type
 * and stores it. unbind sets the same six fields to null, so nothing may use them after unbinding.
 */
package com.welrozo.mobilesecurity.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class Dialog$$ViewBinder<T extends com.welrozo.mobilesecurity.ui.dialog.Dialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that error. castView fails in the same way when the view has a different type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.bt_negative, "field 'btNegative'");
    target.btNegative = finder.castView(view, R.id.bt_negative, "field 'btNegative'");
    view = finder.findRequiredView(source, R.id.bt_positive, "field 'btPositive'");
    target.btPositive = finder.castView(view, R.id.bt_positive, "field 'btPositive'");
    view = finder.findRequiredView(source, R.id.imgv_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.imgv_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.layout_content1, "field 'lauyoutContent'");
    target.lauyoutContent = view;
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvContent = null;
    target.btNegative = null;
    target.btPositive = null;
    target.imgIcon = null;
    target.lauyoutContent = null;
  }
}
