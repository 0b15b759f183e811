/*
 * Connects the cleaner screen's views to its fragment. The toolbar is stored in the fragment, and
 * a CleanerStartClickListener is attached to the btn_active view. Unbinding clears only the
 * toolbar field.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import app.ui.listeners.CleanerStartClickListener;

import com.welrozo.mobilesecurity.R;

public class CleanerFragment$$ViewBinder<T extends CleanerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when R.id.toolbar is missing from the layout; castView casts the
    // result to Toolbar.
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.btn_active, "method 'activeAppLock'");
    // The listener receives this binder and the fragment. It is not removed in unbind.
    view.setOnClickListener(new CleanerStartClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
