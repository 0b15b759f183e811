/*
 * Connects SupportUploadFragment's toolbar and app list fields to views found in source. It also
 * gives the send button a SupportUploadSampleClickListener that holds this binder and the target.
 * unbind clears only the two fields.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import app.ui.listeners.SupportUploadSampleClickListener;

import com.welrozo.mobilesecurity.R;

public class SupportUploadFragment$$ViewBinder<T extends SupportUploadFragment> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted description when the id is missing, so the layout
        // must contain toolbar, lv_apps and bt_send.
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.listviewApps = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_apps, "field 'listviewApps'"), R.id.lv_apps, "field 'listviewApps'");
        ((View) finder.findRequiredView(source, R.id.bt_send, "method 'sendSample'")).setOnClickListener(new SupportUploadSampleClickListener(this, target));
    }

    public void unbind(T target) {
        target.toolbar = null;
        target.listviewApps = null;
    }
}
