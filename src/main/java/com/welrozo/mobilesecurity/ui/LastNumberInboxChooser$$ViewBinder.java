/*
 * Binds the chooser's layout to LastNumberInboxChooser. bind looks up the list, the positive
 * button and the toolbar, stores them in the activity's public fields, and attaches click
 * listeners to both buttons. unbind later nulls those same fields.
 */
package com.welrozo.mobilesecurity.ui;

import android.view.View;

import butterknife.ButterKnife;

import app.ui.listeners.ChooserSelectClick;
import app.ui.listeners.ChooserCloseClick;

import com.welrozo.mobilesecurity.R;

public class LastNumberInboxChooser$$ViewBinder<T extends com.welrozo.mobilesecurity.ui.LastNumberInboxChooser> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout, and the quoted text
    // is what that error names. So each id used here must exist in the layout.
    view = finder.findRequiredView(source, R.id.list_item, "field 'lsItems'");
    target.lsItems = finder.castView(view, R.id.list_item, "field 'lsItems'");
    view = finder.findRequiredView(source, R.id.bt_positive, "field 'btPositive' and method 'select'");
    target.btPositive = finder.castView(view, R.id.bt_positive, "field 'btPositive'");
    view.setOnClickListener(new ChooserSelectClick(this, target));
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // bt_negative gets only a listener and no field, which is why unbind has nothing of its own to
    // clear.
    view = finder.findRequiredView(source, R.id.bt_negative, "method 'close'");
    view.setOnClickListener(new ChooserCloseClick(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the three fields set in bind are cleared, so views are not held after the activity's
    // onDestroy calls ButterKnife.unbind.
    target.lsItems = null;
    target.btPositive = null;
    target.toolbar = null;
  }
}
