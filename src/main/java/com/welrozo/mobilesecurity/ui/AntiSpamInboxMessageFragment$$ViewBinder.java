/*
 * Binds five views from AntiSpamInboxMessageFragment's layout to its fields by resource id through
 * the ButterKnife finder, and unbind sets all five back to null.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class AntiSpamInboxMessageFragment$$ViewBinder<T extends AntiSpamInboxMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, and the quoted text names the field in the finder's failure message
    // if the id cannot be resolved to a view of the right type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_messages, "field 'rvMessages'");
    target.rvMessages = (RecyclerView) finder.castView(view, R.id.rv_messages, "field 'rvMessages'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_list, "field 'layoutList'");
    target.layoutList = (FrameLayout) finder.castView(view, R.id.layout_list, "field 'layoutList'");
    // The loading view is stored as a plain View, so unlike the other four it needs no castView
    // call.
    view = finder.findRequiredView(source, R.id.loading, "field 'progressBar'");
    target.progressBar = view;
  }

  @Override
  public void unbind(T target) {
    // After this the fragment must not use these fields until bind runs again for a new view.
    target.toolbar = null;
    target.rvMessages = null;
    target.mSwipeRefreshLayout = null;
    target.layoutList = null;
    target.progressBar = null;
  }
}
