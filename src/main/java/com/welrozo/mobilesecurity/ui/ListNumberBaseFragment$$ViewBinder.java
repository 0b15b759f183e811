/*
 * Checks that the number-list layout contains a ListView, a TextView and two FloatingActionButtons
 * under the expected ids. bind only finds and casts them without storing anything, so unbind has
 * no work. Any missing or mistyped view makes bind throw.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class ListNumberBaseFragment$$ViewBinder<T extends com.welrozo.mobilesecurity.ui.ListNumberBaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The views are only looked up and type-checked; the fragment keeps no fields for them
    View view;
    view = finder.findRequiredView(source, R.id.lv_blacklist, "field 'lvListNumber'");
    // castView throws if the view is not a ListView, so a layout change to another widget type
    // fails here at bind time.
    ListView lvListNumber = finder.castView(view, R.id.lv_blacklist, "field 'lvListNumber'");
    view = finder.findRequiredView(source, R.id.tv_notification, "field 'tvNotification'");
    TextView tvNotification = finder.castView(view, R.id.tv_notification, "field 'tvNotification'");
    view = finder.findRequiredView(source, R.id.fcb_del, "field 'fcbDel'");
    FloatingActionButton fcbDel = finder.castView(view, R.id.fcb_del, "field 'fcbDel'");
    view = finder.findRequiredView(source, R.id.fcb_add, "field 'fcbAdd'");
    FloatingActionButton fcbAdd = finder.castView(view, R.id.fcb_add, "field 'fcbAdd'");
  }

  @Override
  public void unbind(T target) {}
}
