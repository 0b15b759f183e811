/*
 * Wires the views of the ScanVirusFragment layout into its public fields, attaches its three input
 * listeners, and later clears those fields. bind runs first: it resolves each id against source
 * through the ButterKnife Finder, casts the view to the field's type and assigns it to target.
 * unbind then nulls the same ten fields.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.ui.listeners.ScanAppCheckListener;
import app.ui.listeners.ScanFileCheckListener;
import app.ui.listeners.ScanVirusClickListener;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.view.ScanProgressingLinearLayout;

/**
 * Generic over subclasses of ScanVirusFragment, so one binder serves the fragment and anything
 * that extends it. All bound state lives in target, and the binder keeps none of its own.
 */
public class ScanVirusFragment$$ViewBinder<T extends ScanVirusFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with a message built from its description string when the
     * id is missing from source. A layout that lacks any of these ids stops binding at that view,
     * and the fields after it stay unset. The button and both checkboxes are looked up once and
     * used both for the cast and for the listener, and each listener is given this binder and
     * target.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.layoutScanProgress = (ScanProgressingLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_scan, "field 'layoutScanProgress'"), R.id.layout_scan, "field 'layoutScanProgress'");
        View view = (View) finder.findRequiredView(source, R.id.layout_scan_state_container, "field 'layoutScanStateContainer'");
        target.ivScanState = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_scan_state, "field 'ivScanState'"), R.id.iv_scan_state, "field 'ivScanState'");
        target.tvScanPercent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_scan_percent, "field 'tvScanPercent'"), R.id.tv_scan_percent, "field 'tvScanPercent'");
        target.tvItemScan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_item_scan, "field 'tvItemScan'"), R.id.tv_item_scan, "field 'tvItemScan'");
        target.tvStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
        // The description names both the field and the method, so a missing btn_scan reports every
        // binding that depends on it.
        View view2 = (View) finder.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'scan'");
        target.btnScan = (Button) finder.castView(view2, R.id.btn_scan, "field 'btnScan'");
        view2.setOnClickListener(new ScanVirusClickListener(this, target));
        target.layoutScanAction = (LinearLayoutCompat) finder.castView((View) finder.findRequiredView(source, R.id.layout_scan_action, "field 'layoutScanAction'"), R.id.layout_scan_action, "field 'layoutScanAction'");
        // CheckBox extends CompoundButton, so the view found here is cast back to CompoundButton
        // to take the checked-change listener.
        View view3 = (View) finder.findRequiredView(source, R.id.cb_item_scan_app, "field 'cbItemScanApp' and method 'onCheckedChangedItemScanApp'");
        target.cbItemScanApp = (CheckBox) finder.castView(view3, R.id.cb_item_scan_app, "field 'cbItemScanApp'");
        ((CompoundButton) view3).setOnCheckedChangeListener(new ScanAppCheckListener(this, target));
        View view4 = (View) finder.findRequiredView(source, R.id.cb_item_scan_file, "field 'cbItemScanFile' and method 'onCheckedChangedItemScanFile'");
        target.cbItemScanFile = (CheckBox) finder.castView(view4, R.id.cb_item_scan_file, "field 'cbItemScanFile'");
        ((CompoundButton) view4).setOnCheckedChangeListener(new ScanFileCheckListener(this, target));
    }

    /**
     * Nulls exactly the fields that bind assigned, which drops the fragment's view references.
     * Listeners already set on the views are left in place.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.layoutScanProgress = null;
        target.ivScanState = null;
        target.tvScanPercent = null;
        target.tvItemScan = null;
        target.tvStatus = null;
        target.btnScan = null;
        target.layoutScanAction = null;
        target.cbItemScanApp = null;
        target.cbItemScanFile = null;
    }
}
