/*
 * Puts the view with id sw_onoff from the inflated layout into the target's swOnOff field on bind,
 * failing through findRequiredView if it is absent, and sets the field back to null on unbind.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

/**
 * Generates by ButterKnife
 */
public class AlroTecSetting$$ViewBinder<T extends AlroTecSetting> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.swOnOff = finder.castView((View) finder.findRequiredView(source, R.id.sw_onoff, "field 'swOnOff'"), R.id.sw_onoff, "field 'swOnOff'");
    }

    @Override
    public void unbind(T target) {
        target.swOnOff = null;
    }
}
