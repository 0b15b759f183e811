/*
 * Binds SFiveBrowserFragment's toolbar field and attaches an AppMarketClickListener, built with
 * this binder and the target, to btn_active; unbind clears only the toolbar.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import app.ui.listeners.AppMarketClickListener;

import com.welrozo.mobilesecurity.R;

public class SFiveBrowserFragment$$ViewBinder<T extends com.welrozo.mobilesecurity.ui.SFiveBrowserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Looked up only to take the click listener. The description names the activeSFiveBrowser
    // method, and a missing view throws.
    view = finder.findRequiredView(source, R.id.btn_active, "method 'activeSFiveBrowser'");
    view.setOnClickListener(new AppMarketClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
