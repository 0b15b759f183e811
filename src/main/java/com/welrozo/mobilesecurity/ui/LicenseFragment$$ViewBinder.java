/*
 * Binds the license screen's layout to LicenseFragment. bind stores the toolbar, two container
 * views and two text views in the fragment's public fields, and attaches a LicenseBuyClickListener
 * to the register button; unbind nulls the five fields again.
 */
package com.welrozo.mobilesecurity.ui;

import android.view.View;

import butterknife.ButterKnife;

import app.ui.listeners.LicenseBuyClickListener;

import com.welrozo.mobilesecurity.R;

public class LicenseFragment$$ViewBinder<T extends com.welrozo.mobilesecurity.ui.LicenseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.layout_license_available, "field 'layoutLicenseAvailable'");
    // The field type is plain View, so the found view is assigned without a castView check.
    target.layoutLicenseAvailable = view;
    view = finder.findRequiredView(source, R.id.tv_date_availiable, "field 'tvDateInvalidate'");
    // The view with id tv_date_availiable goes into the field tvDateInvalidate; the names differ,
    // so match by id when editing the layout.
    target.tvDateInvalidate = finder.castView(view, R.id.tv_date_availiable, "field 'tvDateInvalidate'");
    view = finder.findRequiredView(source, R.id.tv_not_register, "field 'tvNotRegister'");
    target.tvNotRegister = finder.castView(view, R.id.tv_not_register, "field 'tvNotRegister'");
    view = finder.findRequiredView(source, R.id.layout_license_invalidate, "field 'layoutLicenseInvalidate'");
    target.layoutLicenseInvalidate = view;
    // findRequiredView throws if btn_register is absent, even though only a listener, not a field,
    // is kept for it.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'register'");
    view.setOnClickListener(new LicenseBuyClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.layoutLicenseAvailable = null;
    target.tvDateInvalidate = null;
    target.tvNotRegister = null;
    target.layoutLicenseInvalidate = null;
  }
}
