/*
 * Shows a title and text taken from the intent's "title" and "content" extras, with a single
 * positive button. The button's ConfigIssueCloseListener receives this activity. The checkbox and
 * the negative button in the layout are hidden.
 */
package com.welrozo.mobilesecurity.ui.dialog;

import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.ui.dialog.ConfigIssueCloseListener;

import com.welrozo.mobilesecurity.R;

public class ConfigIssueIntroductionActivity extends AppCompatActivity {
    @Bind(R.id.cbAsk)
    public CheckBox cbAsk;
    @Bind(R.id.bt_negative)
    public Button btNegative;
    @Bind(R.id.bt_positive)
    public Button btPositive;
    @Bind(R.id.tv_content)
    public TextView tvContent;
    @Bind(R.id.tv_title)
    public TextView tvTitle;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_config_issus_introduction);
        // Binding needs setContentView first, because the views are looked up in the activity's
        // content.
        ButterKnife.bind(this);
        this.cbAsk.setVisibility(8);
        this.btNegative.setVisibility(8);
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("title");
        String stringExtra2 = intent.getStringExtra("content");
        // A missing extra is null, which TextView shows as empty text.
        this.tvTitle.setText(stringExtra);
        this.tvContent.setText(stringExtra2);
        this.btPositive.setOnClickListener(new ConfigIssueCloseListener(this));
    }

    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
