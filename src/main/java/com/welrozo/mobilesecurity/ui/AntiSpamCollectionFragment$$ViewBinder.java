/*
 * Binds three views from AntiSpamCollectionFragment's layout to its fields, looking each one up by
 * resource id through the ButterKnife finder and casting it to the field's type; unbind sets the
 * same three fields back to null.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class AntiSpamCollectionFragment$$ViewBinder<T extends AntiSpamCollectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_list, "field 'layoutList'");
    target.layoutList = (FrameLayout) finder.castView(view, R.id.layout_list, "field 'layoutList'");
    view = finder.findRequiredView(source, R.id.rv_messages, "field 'rvMessages'");
    target.rvMessages = (RecyclerView) finder.castView(view, R.id.rv_messages, "field 'rvMessages'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Clearing the fields drops the fragment's references to the views it had bound, so bind must
   * run again before the fragment uses them.
   */
  @Override
  public void unbind(T target) {
    target.layoutList = null;
    target.rvMessages = null;
    target.mSwipeRefreshLayout = null;
  }
}
