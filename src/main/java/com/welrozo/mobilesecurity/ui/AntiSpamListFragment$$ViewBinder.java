/*
 * Binds the fragment's list, container and two floating buttons from their layout ids into its
 * public fields, and gives each button a click listener built from this binder and the fragment;
 * unbind releases the same four fields.
 */
package com.welrozo.mobilesecurity.ui;

import android.view.View;

import butterknife.ButterKnife;

import app.ui.listeners.AntiSpamAddClickListener;
import app.ui.listeners.AntiSpamDeleteClickListener;

import com.welrozo.mobilesecurity.R;

public class AntiSpamListFragment$$ViewBinder<T extends AntiSpamListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted field name if the id is missing, so a layout
   * without any of these four views cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_blacklist, "field 'lvListNumber'");
    target.lvListNumber = finder.castView(view, R.id.lv_blacklist, "field 'lvListNumber'");
    view = finder.findRequiredView(source, R.id.layout_list, "field 'layoutList'");
    target.layoutList = finder.castView(view, R.id.layout_list, "field 'layoutList'");
    view = finder.findRequiredView(source, R.id.fcb_del, "field 'fcbDel' and method 'delNumber'");
    target.fcbDel = finder.castView(view, R.id.fcb_del, "field 'fcbDel'");
    // The listener gets both the binder and the target, so the fragment must already be the one
    // passed to bind.
    view.setOnClickListener(new AntiSpamDeleteClickListener(this, target));
    view = finder.findRequiredView(source, R.id.fcb_add, "field 'fcbAdd' and method 'open_chooser_black_number_dialog'");
    target.fcbAdd = finder.castView(view, R.id.fcb_add, "field 'fcbAdd'");
    view.setOnClickListener(new AntiSpamAddClickListener(this, target));
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.lvListNumber = null;
    target.layoutList = null;
    target.fcbDel = null;
    target.fcbAdd = null;
  }
}
