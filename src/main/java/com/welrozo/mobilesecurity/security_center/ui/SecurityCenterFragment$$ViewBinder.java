/*
 * Binds the fragment's toolbar, list and swipe-refresh layout by looking each id up in `source`,
 * casting it and storing it in the target's field; `unbind` clears exactly those three fields.
 */
package com.welrozo.mobilesecurity.security_center.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class SecurityCenterFragment$$ViewBinder<T extends SecurityCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerviewNoSave, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerviewNoSave, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Nulling the fields drops the references to the old layout, so fragment code that runs after
   * unbind has to check `toolbar` or the other fields for null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
