/*
 * Binds the standard-contact screen's views. `bind` assigns the web-view container found by id to
 * the fragment and attaches a `StandardClickListener`, built from this binder and the fragment, to
 * the standard button, failing if either view is missing. `unbind` clears only the container
 * field.
 */
package com.welrozo.mobilesecurity.synccontact.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import app.contact.picker.StandardClickListener;

import com.welrozo.mobilesecurity.R;

public class StandardContactFragment$$ViewBinder<T extends StandardContactFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_webview, "field 'layoutWebView'");
        target.layoutWebView = finder.<FrameLayout>castView(view, R.id.layout_webview, "field 'layoutWebView'");

        view = finder.findRequiredView(source, R.id.btn_standard, "field 'btnStandard' and method 'standard'");
        Button button = finder.castView(view, R.id.btn_standard, "field 'btnStandard'");
        view.setOnClickListener(new StandardClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.layoutWebView = null;
    }
}
