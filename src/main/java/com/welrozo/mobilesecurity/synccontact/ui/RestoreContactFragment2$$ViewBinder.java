/*
 * Wires the restore screen's views into the fragment. `bind` looks up the list view and its
 * container by id and assigns them to the fragment's public fields, failing if either is absent.
 * `unbind` nulls both fields so the fragment stops holding the views.
 */
package com.welrozo.mobilesecurity.synccontact.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class RestoreContactFragment2$$ViewBinder<T extends RestoreContactFragment2>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.layout_list, "field 'layoutList'");
        target.layoutList = finder.castView(view, R.id.layout_list, "field 'layoutList'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.layoutList = null;
    }
}
