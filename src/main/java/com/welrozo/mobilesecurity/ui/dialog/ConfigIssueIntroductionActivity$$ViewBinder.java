/*
 * Connects ConfigIssueIntroductionActivity's title, content, checkbox and two button fields to
 * views found in source. It fails with the quoted description if any id is missing. unbind nulls
 * the same five fields.
 */
package com.welrozo.mobilesecurity.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class ConfigIssueIntroductionActivity$$ViewBinder<T extends ConfigIssueIntroductionActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        // Each view is cast to the declared field type, so a layout element of another class fails
        // here rather than at first use.
        target.cbAsk = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cbAsk, "field 'cbAsk'"), R.id.cbAsk, "field 'cbAsk'");
        target.btNegative = (Button) finder.castView((View) finder.findRequiredView(source, R.id.bt_negative, "field 'btNegative'"), R.id.bt_negative, "field 'btNegative'");
        target.btPositive = (Button) finder.castView((View) finder.findRequiredView(source, R.id.bt_positive, "field 'btPositive'"), R.id.bt_positive, "field 'btPositive'");
    }

    public void unbind(T target) {
        target.tvTitle = null;
        target.tvContent = null;
        target.cbAsk = null;
        target.btNegative = null;
        target.btPositive = null;
    }
}
