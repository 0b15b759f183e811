/*
 * Connects an AntitheftFragment to its inflated layout. bind looks up each required view by id,
 * stores the toolbar and description text in the fragment's public fields, and attaches click
 * listeners to the two buttons; unbind clears the stored fields.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.ui.listeners.AntitheftCommandClickListener;
import app.ui.listeners.AntitheftStartClickListener;

import com.welrozo.mobilesecurity.R;

public class AntitheftFragment$$ViewBinder<T extends AntitheftFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");

        view = (View) finder.findRequiredView(source, R.id.tv_antitheft_home_description, "field 'tvDescription'");
        target.tvDescription = (TextView) finder.castView(view, R.id.tv_antitheft_home_description, "field 'tvDescription'");

        // The buttons are not stored in fields; each listener is built with both this binder and
        // the target fragment.
        view = (View) finder.findRequiredView(source, R.id.btn_config, "method 'config'");
        view.setOnClickListener(new AntitheftStartClickListener(this, target));

        view = (View) finder.findRequiredView(source, R.id.btn_open_command, "method 'openCommand'");
        view.setOnClickListener(new AntitheftCommandClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only the two fields are cleared; the click listeners stay attached to their views.
        target.toolbar = null;
        target.tvDescription = null;
    }
}
