package com.welrozo.mobilesecurity.synccontact.ui;

import android.view.View;

import app.contact.picker.ContactConfirmClickListener;
import app.contact.picker.BackClickListener;

import com.welrozo.mobilesecurity.R;

/**
 * Binds frag_contact_list onto ContactListFragment. All five ids are required, so a missing one
 * fails at bind time.
 */
public class ContactListFragment$$ViewBinder<T extends com.welrozo.mobilesecurity.synccontact.ui.ContactListFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.bt_positive, "field 'btnPositive' and method 'onChoose'");
    target.btnPositive = finder.castView(view, R.id.bt_positive, "field 'btnPositive'");
    view.setOnClickListener(new ContactConfirmClickListener(this, target));
    // bt_negative is not stored on the fragment. Only BackClickListener is attached to it.
    view = finder.findRequiredView(source, R.id.bt_negative, "method 'onCancel'");
    view.setOnClickListener(new BackClickListener(this, target));
  }

  /**
   * Only the four bound views are cleared. adapter, loadTask and searchView keep their values.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mainLayout = null;
    target.recyclerView = null;
    target.btnPositive = null;
  }
}
