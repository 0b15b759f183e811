/*
 * Binds the scan report dialog's state image, content text and positive button. It attaches the ok
 * listener to the positive button and the cancel listener to the negative one, both created with
 * this binder and the target.
 */
package com.welrozo.mobilesecurity.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import app.ui.dialog.ReportScanCancelListener;
import app.ui.dialog.ReportScanOkListener;

import com.welrozo.mobilesecurity.R;

public class ReportScanDialog$$ViewBinder<T extends com.welrozo.mobilesecurity.ui.dialog.ReportScanDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_scan_state, "field 'ivState'");
    // The view under tv_scan_state is cast to ivState's ImageView type, so the layout must declare
    // an image there.
    target.ivState = finder.castView(view, R.id.tv_scan_state, "field 'ivState'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.bt_positive, "field 'btPositive' and method 'resolve'");
    target.btPositive = finder.castView(view, R.id.bt_positive, "field 'btPositive'");
    view.setOnClickListener(new ReportScanOkListener(this, target));
    view = finder.findRequiredView(source, R.id.bt_negative, "method 'close'");
    view.setOnClickListener(new ReportScanCancelListener(this, target));
  }

  @Override public void unbind(T target) {
    target.ivState = null;
    target.tvContent = null;
    target.btPositive = null;
  }
}
