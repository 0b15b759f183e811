/*
 * A screen that inflates fragment_sfire_browser and sets up its toolbar with an empty title. Its
 * generated ViewBinder fills toolbar and wires the btn_active click.
 */
package com.welrozo.mobilesecurity.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import app.ui.listeners.PermissionFragment;

import com.welrozo.mobilesecurity.R;

public class SFiveBrowserFragment extends PermissionFragment {

    @Bind(R.id.toolbar)
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent, the root's layout_ attributes are not resolved against container.
        View view = inflater.inflate(R.layout.fragment_sfire_browser, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty string leaves the toolbar without title text, and the true flag is passed on
        // to PermissionFragment's setup.
        setupToolbarWithTitle(toolbar, "", true);
    }
}
