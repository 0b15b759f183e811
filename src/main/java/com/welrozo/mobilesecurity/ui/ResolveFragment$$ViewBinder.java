/*
 * Copies ResolveFragment's toolbar, expandable issue list and list frame from the inflated layout
 * into its public fields, and nulls them again on unbind.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class ResolveFragment$$ViewBinder<T extends com.welrozo.mobilesecurity.ui.ResolveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing and puts the quoted field description in the
    // message. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.lv_resolve_issues, "field 'lvIssues'");
    target.lvIssues = finder.castView(view, R.id.lv_resolve_issues, "field 'lvIssues'");
    view = finder.findRequiredView(source, R.id.layout_list, "field 'layoutList'");
    target.layoutList = finder.castView(view, R.id.layout_list, "field 'layoutList'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.lvIssues = null;
    target.layoutList = null;
  }
}
