/*
 * Connects the app lock screen's views to its fragment. The toolbar is stored in the fragment, and
 * a DebouncedStartActivityListener is attached to the btn_active view. Unbinding clears only the
 * toolbar field.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import app.ui.listeners.DebouncedStartActivityListener;

import com.welrozo.mobilesecurity.R;

public class AppLockFragment$$ViewBinder<T extends AppLockFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the inflated layout lacks R.id.toolbar; castView then casts the
    // view to the field's Toolbar type.
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.btn_active, "method 'activeAppLock'");
    // The listener receives both this binder and the fragment. It stays on the view after unbind.
    view.setOnClickListener(new DebouncedStartActivityListener(this, target));
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
