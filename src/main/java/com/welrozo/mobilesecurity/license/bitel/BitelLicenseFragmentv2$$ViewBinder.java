/*
 * Connects the fragment's six view fields to views looked up by resource id in the given source,
 * and clears them again. bind treats every id as required and casts each view to its field's type,
 * except parentLicenseState, which is stored as a plain View. unbind nulls the same six fields, so
 * the fragment keeps no view references after its layout is released.
 */
package com.welrozo.mobilesecurity.license.bitel;

import android.view.View;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class BitelLicenseFragmentv2$$ViewBinder<T extends BitelLicenseFragmentv2> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks one of these ids fails here instead of leaving
   * a null field. The quoted field name is the description used in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.img_logo, "field 'imgLogo'");
    view = finder.findRequiredView(source, R.id.layout_table_license, "field 'layoutTableLicense'");
    target.layoutTableLicense = finder.castView(view, R.id.layout_table_license, "field 'layoutTableLicense'");
    view = finder.findRequiredView(source, R.id.layout_overhead_state_license, "field 'parentOverHead'");
    target.parentOverHead = finder.castView(view, R.id.layout_overhead_state_license, "field 'parentOverHead'");
    view = finder.findRequiredView(source, R.id.layout_state_license, "field 'parentLicenseState'");
    target.parentLicenseState = view;
  }

  /**
   * Must clear exactly the fields that bind sets; a field added to bind but not here would keep
   * its view alive after unbind.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.scrollView = null;
    target.imgLogo = null;
    target.layoutTableLicense = null;
    target.parentOverHead = null;
    target.parentLicenseState = null;
  }
}
