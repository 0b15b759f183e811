/*
 * Base for fragments that show a list of numbers. onCreateView inflates
 * fragment_anti_spam_blacklist for every subclass. getArguments() is dereferenced there, so each
 * instance needs an arguments Bundle set before its view is created.
 */
package com.welrozo.mobilesecurity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.listeners.PermissionFragment;

import com.welrozo.mobilesecurity.R;

/**
 * The class is abstract, so only subclasses are instantiated, and they share this layout.
 */
public abstract class ListNumberBaseFragment extends PermissionFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments().getInt("ac");
        return inflater.inflate(R.layout.fragment_anti_spam_blacklist, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
