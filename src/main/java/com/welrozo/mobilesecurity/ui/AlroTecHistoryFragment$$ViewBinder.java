/*
 * Looks up the history list, its swipe-to-refresh wrapper and the frame that holds them, stores
 * them in AlroTecHistoryFragment's fields, and nulls all three on unbind. castView turns a view of
 * the wrong type into a bind-time failure naming the field.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

/**
 * ButterKnife binding for AlroTecHistoryFragment. findRequiredView fails, naming the field, if
 * an id is missing from the layout.
 */
public class AlroTecHistoryFragment$$ViewBinder<T extends AlroTecHistoryFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.lv_history, "field \'lvHistory\'");
		target.lvHistory = (RecyclerView) finder.castView(view, R.id.lv_history, "field \'lvHistory\'");
		view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field \'mSwipeRefreshLayout\'");
		target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field \'mSwipeRefreshLayout\'");
		view = (View) finder.findRequiredView(source, R.id.layout_list, "field \'layoutList\'");
		target.layoutList = (FrameLayout) finder.castView(view, R.id.layout_list, "field \'layoutList\'");
	}

	/**
	 * Must clear the same three fields that bind set, so no view outlives the layout.
	 */
	@Override
	public void unbind(T target) {
		target.lvHistory = null;
		target.mSwipeRefreshLayout = null;
		target.layoutList = null;
	}
}
