package com.welrozo.mobilesecurity.synccontact.ui;

import android.view.View;

import butterknife.ButterKnife;

import app.contact.picker.ChangeNumberV2ClickListener;

import com.welrozo.mobilesecurity.R;

/**
 * Binds fragment_change_number as ChangeNumberFragment does, then sends through
 * ChangeNumberV2ClickListener and keeps the "delete after sending" box.
 */
public class ChangeNumberFragmentv2$$ViewBinder<T extends ChangeNumberFragmentv2> extends ChangeNumberFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.btn_send, "method 'send'");
    view.setOnClickListener(new ChangeNumberV2ClickListener(this, target));
    view = finder.findRequiredView(source, R.id.cb_del_after_sending, "field 'cbDelAfterSending'");
    target.cbDelAfterSending = finder.castView(view, R.id.cb_del_after_sending, "field 'cbDelAfterSending'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.cbDelAfterSending = null;
  }
}
