/*
 * ButterKnife binder that finds the toolbar, the recycler view and the view animator by id in the
 * source view and assigns them to the fragment's fields. unbind sets the same three fields back to
 * null.
 */
package com.welrozo.mobilesecurity.velmetor;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class SaleAppFragment$$ViewBinder<T extends SaleAppFragment> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is missing and castView checks the view's type, so a
        // layout that lacks any of these three ids fails at bind time and not later.
        View view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.layout, "field 'viewAnimator'");
        target.viewAnimator = (ViewAnimator) finder.castView(view, R.id.layout, "field 'viewAnimator'");
    }

    public void unbind(T target) {
        target.toolbar = null;
        target.recyclerView = null;
        target.viewAnimator = null;
    }
}
