/*
 * Binds the fragment's view fields to views found in the given source, and clears them again. bind
 * must run before the fragment reads any of these fields. Each lookup is required, so ButterKnife
 * throws if an id is missing from the layout, and the description string names the field in that
 * error. The button is not kept in a field; it only gets a click listener.
 */
package com.welrozo.mobilesecurity.synccontact.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import app.contact.picker.DetailStandardClickListener;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class DetailStandardContactFragment$$ViewBinder<T extends DetailStandardContactFragment> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'");
        target.cbBackup = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_backup_before_stand, "field 'cbBackup'"), R.id.cb_backup_before_stand, "field 'cbBackup'");
        // No castView is needed here because the field is declared as a plain View.
        target.layoutNeedStand = (View) finder.findRequiredView(source, R.id.layout_list_need_stand, "field 'layoutNeedStand'");
        target.layoutList = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_list, "field 'layoutList'"), R.id.layout_list, "field 'layoutList'");
        ((View) finder.findRequiredView(source, R.id.btn_standard, "method 'standard'")).setOnClickListener(new DetailStandardClickListener(this, target));
    }

    /**
     * Only the five fields are set to null; the click listener attached to btn_standard in bind
     * stays on that view.
     */
    public void unbind(T target) {
        target.toolbar = null;
        target.recyclerView = null;
        target.cbBackup = null;
        target.layoutNeedStand = null;
        target.layoutList = null;
    }
}
