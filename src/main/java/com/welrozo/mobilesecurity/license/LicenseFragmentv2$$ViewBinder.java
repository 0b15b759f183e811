/*
 * Connects a LicenseFragmentv2 to its inflated layout. bind finds each required view by id, casts
 * it to the field's type and stores it on the target, then attaches click listeners to the invite
 * and gift-code buttons. unbind clears the same nine view fields, so the fragment no longer holds
 * those views.
 */
package com.welrozo.mobilesecurity.license;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.license.InviteFriendsClickListener;
import app.license.LicenseDetailClickListener;

import com.welrozo.mobilesecurity.R;

public class LicenseFragmentv2$$ViewBinder<T extends LicenseFragmentv2> implements ButterKnife.ViewBinder<T> {
    public LicenseFragmentv2$$ViewBinder() {
    }

    /**
     * Every lookup goes through findRequiredView, so a layout missing any of these ids fails
     * binding with an error naming the field. castView then checks the found view against the
     * field's declared type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.scrollView = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
        target.imgLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'"), R.id.img_logo, "field 'imgLogo'");
        target.layoutTableLicense = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_table_license, "field 'layoutTableLicense'"), R.id.layout_table_license, "field 'layoutTableLicense'");
        // There is no castView call here because the field is declared as plain View, so a view of
        // any type with this id is accepted.
        target.layoutOverHead = (View) finder.findRequiredView(source, R.id.layout_overhead, "field 'layoutOverHead'");
        target.tvOverheadCompose = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_overhead_compose, "field 'tvOverheadCompose'"), R.id.tv_overhead_compose, "field 'tvOverheadCompose'");
        target.tvCompose = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_compose, "field 'tvCompose'"), R.id.tv_compose, "field 'tvCompose'");
        target.tvOverheadRegister = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_overhead_register, "field 'tvOverheadRegister'"), R.id.tv_overhead_register, "field 'tvOverheadRegister'");
        target.tvRegister = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'"), R.id.tv_register, "field 'tvRegister'");
        ((View) finder.findRequiredView(source, R.id.bt_invite_friend, "method 'inviteFriend'")).setOnClickListener(new InviteFriendsClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.bt_input_gift_code, "method 'inputGiftCode'")).setOnClickListener(new LicenseDetailClickListener(this, target));
    }

    /**
     * Only the nine fields are reset. The two click listeners set in bind stay on the button
     * views, which the target does not hold.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.scrollView = null;
        target.imgLogo = null;
        target.layoutTableLicense = null;
        target.layoutOverHead = null;
        target.tvOverheadCompose = null;
        target.tvCompose = null;
        target.tvOverheadRegister = null;
        target.tvRegister = null;
    }
}
