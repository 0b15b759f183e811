/*
 * Binds the anti-theft command screen's toolbar and web view to the fragment's public fields, then
 * clears them on unbind.
 */
package com.welrozo.mobilesecurity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class AntitheftCommandFragment$$ViewBinder<T extends AntitheftCommandFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The layout id is spelled webiew, and it must match the layout exactly or findRequiredView
    // fails.
    view = finder.findRequiredView(source, R.id.webiew, "field 'webView'");
    target.webView = finder.castView(view, R.id.webiew, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.webView = null;
  }
}
