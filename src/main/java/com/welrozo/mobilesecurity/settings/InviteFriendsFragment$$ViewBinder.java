package com.welrozo.mobilesecurity.settings;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import app.invite.BackClickListener;
import app.invite.ChooseClickListener;

import com.welrozo.mobilesecurity.R;

/**
 * Binds InviteFriendsFragment's views by id; back and invite buttons get their click listeners.
 */
public class InviteFriendsFragment$$ViewBinder<T extends InviteFriendsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'"), R.id.swipe_refresh, "field 'swipeRefreshLayout'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'");
        target.btChoose = (Button) finder.castView((View) finder.findRequiredView(source, R.id.bt_positive, "field 'btChoose'"), R.id.bt_positive, "field 'btChoose'");
        target.btChoose.setOnClickListener(new ChooseClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.bt_negative, "method 'back'")).setOnClickListener(new BackClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.btChoose = null;
    }
}
