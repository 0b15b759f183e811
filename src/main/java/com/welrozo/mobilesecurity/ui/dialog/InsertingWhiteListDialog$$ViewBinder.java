/*
 * Binds the whitelist dialog's number field and positive button, and attaches click listeners to
 * both buttons that receive this binder and the target dialog.
 */
package com.welrozo.mobilesecurity.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import app.ui.dialog.AddNumberClickListener;
import app.ui.dialog.DismissAndHideKeyboardListener;

import com.welrozo.mobilesecurity.R;

public class InsertingWhiteListDialog$$ViewBinder<T extends com.welrozo.mobilesecurity.ui.dialog.InsertingWhiteListDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_number, "field 'edtNumber'");
    target.edtNumber = finder.castView(view, R.id.edt_number, "field 'edtNumber'");
    // The positive button is both stored in a field and given the add-number listener.
    view = finder.findRequiredView(source, R.id.bt_positive, "field 'btnPositive' and method 'addNumeber'");
    target.btnPositive = finder.castView(view, R.id.bt_positive, "field 'btnPositive'");
    view.setOnClickListener(new AddNumberClickListener(this, target));
    // The negative button only gets a listener and is never stored, which is why unbind clears
    // just two fields.
    view = finder.findRequiredView(source, R.id.bt_negative, "method 'cancel'");
    view.setOnClickListener(new DismissAndHideKeyboardListener(this, target));
  }

  @Override public void unbind(T target) {
    target.edtNumber = null;
    target.btnPositive = null;
  }
}
