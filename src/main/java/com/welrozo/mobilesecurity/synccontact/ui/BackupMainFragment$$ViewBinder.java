/*
 * Connects the backup main screen's toolbar, pager and tab strip to a BackupMainFragment's fields.
 * bind finds each required view by id in the source and casts it into place, and unbind sets all
 * three fields back to null.
 */
package com.welrozo.mobilesecurity.synccontact.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class BackupMainFragment$$ViewBinder<T extends BackupMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.pager = null;
    target.tabs = null;
  }
}
