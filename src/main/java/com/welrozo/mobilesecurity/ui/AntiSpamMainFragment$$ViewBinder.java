/*
 * Binds the views of an AntiSpamMainFragment layout into the fragment's public fields, and later
 * clears them. bind looks up each id through the ButterKnife finder, which fails if a required
 * view is missing, and then casts the view to the field's type. unbind nulls the same seven
 * fields, so the fragment keeps no views once unbound.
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

public class AntiSpamMainFragment$$ViewBinder<T extends AntiSpamMainFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = (MSViewPager) finder.castView(view, R.id.pager, "field 'pager'");
        view = (View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = (MSTab) finder.castView(view, R.id.tabs, "field 'tabs'");
        view = (View) finder.findRequiredView(source, R.id.layout_multiselection, "field 'layoutMultiselection'");
        // layoutMultiselection is declared as a plain View, so it needs no cast.
        target.layoutMultiselection = view;
        view = (View) finder.findRequiredView(source, R.id.tvNumberSelected, "field 'tvNumberSelected'");
        target.tvNumberSelected = (TextView) finder.castView(view, R.id.tvNumberSelected, "field 'tvNumberSelected'");
        view = (View) finder.findRequiredView(source, R.id.ibClose, "field 'ibClose'");
        target.ibClose = (ImageButton) finder.castView(view, R.id.ibClose, "field 'ibClose'");
        // The id cb fills cbSelectedAll; the description string names the field, not the id.
        view = (View) finder.findRequiredView(source, R.id.cb, "field 'cbSelectedAll'");
        target.cbSelectedAll = (CheckBox) finder.castView(view, R.id.cb, "field 'cbSelectedAll'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.pager = null;
        target.tabs = null;
        target.layoutMultiselection = null;
        target.tvNumberSelected = null;
        target.ibClose = null;
        target.cbSelectedAll = null;
    }
}
