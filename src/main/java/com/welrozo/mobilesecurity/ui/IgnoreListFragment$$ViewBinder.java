/*
 * Connects the ignore list screen's toolbar, expandable issue list and surrounding frame layout to
 * fields of the fragment. Each lookup uses findRequiredView, so binding fails if any of the three
 * ids is missing from the inflated layout. Unbinding sets all three fields back to null, so the
 * fragment keeps no view references afterwards.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class IgnoreListFragment$$ViewBinder<T extends IgnoreListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    // lvIssues is the list that later receives the ResolveAdapter and is hidden by the empty
    // state.
    target.lvIssues = finder.castView((View) finder.findRequiredView(source, R.id.lv_resolve_issues, "field 'lvIssues'"), R.id.lv_resolve_issues, "field 'lvIssues'");
    // layoutList is the container to which the fragment adds its empty-state view.
    target.layoutList = finder.castView((View) finder.findRequiredView(source, R.id.layout_list, "field 'layoutList'"), R.id.layout_list, "field 'layoutList'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.lvIssues = null;
    target.layoutList = null;
  }
}
