/*
 * Copies seven views from the inflated screen into AlroTecFragment's fields on bind, and nulls the
 * same seven on unbind so the fragment holds no views once its view is gone. Each view is fetched
 * with findRequiredView. All but layoutMultiselection then pass through castView, so a missing id
 * or a view of the wrong type fails at bind time, naming the field, instead of on first use.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.view.MSTab;
import com.welrozo.mobilesecurity.ui.view.MSViewPager;

/**
 * ButterKnife binding for AlroTecFragment. findRequiredView fails if an id is absent from the
 * inflated layout, and the quoted field name appears in that failure.
 */
public class AlroTecFragment$$ViewBinder<T extends AlroTecFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.toolbar, "field \'toolbar\'");
		target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field \'toolbar\'");
		view = (View) finder.findRequiredView(source, R.id.pager, "field \'pager\'");
		target.pager = (MSViewPager) finder.castView(view, R.id.pager, "field \'pager\'");
		view = (View) finder.findRequiredView(source, R.id.tabs, "field \'tabs\'");
		target.tabs = (MSTab) finder.castView(view, R.id.tabs, "field \'tabs\'");
		// layoutMultiselection is typed as plain View, so it is stored without a castView step.
		view = (View) finder.findRequiredView(source, R.id.layout_multiselection, "field \'layoutMultiselection\'");
		target.layoutMultiselection = view;
		view = (View) finder.findRequiredView(source, R.id.tvNumberSelected, "field \'tvNumberSelected\'");
		target.tvNumberSelected = (TextView) finder.castView(view, R.id.tvNumberSelected, "field \'tvNumberSelected\'");
		view = (View) finder.findRequiredView(source, R.id.ibClose, "field \'ibClose\'");
		target.ibClose = (ImageButton) finder.castView(view, R.id.ibClose, "field \'ibClose\'");
		// The layout id is cb but the field is cbSelectedAll; failure messages quote the field
		// name, not the id.
		view = (View) finder.findRequiredView(source, R.id.cb, "field \'cbSelectedAll\'");
		target.cbSelectedAll = (CheckBox) finder.castView(view, R.id.cb, "field \'cbSelectedAll\'");
	}

	@Override
	public void unbind(T target) {
		// Every field set in bind must be cleared here too, or that view would outlive the
		// fragment's view hierarchy.
		target.toolbar = null;
		target.pager = null;
		target.tabs = null;
		target.layoutMultiselection = null;
		target.tvNumberSelected = null;
		target.ibClose = null;
		target.cbSelectedAll = null;
	}
}
