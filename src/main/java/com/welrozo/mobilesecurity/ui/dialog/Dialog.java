/*
 * Shows a title-less activity styled as an alert. It reads a title, an HTML body, an icon flag and
 * a notification id from its starting intent and fills the bound views with them. Only the
 * positive button is used, and its listener gets this activity and the notification id. Views are
 * bound after setContentView and released in onDestroy.
 */
package com.welrozo.mobilesecurity.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.ui.dialog.DialogResultListener;

import com.welrozo.mobilesecurity.R;

public class Dialog extends Activity {

	@Bind(R.id.tv_title)
	public TextView			tvTitle;

	@Bind(R.id.tv_content)
	public TextView			tvContent;

	@Bind(R.id.bt_negative)
	public Button			btNegative;

	@Bind(R.id.bt_positive)
	public Button			btPositive;

	@Bind(R.id.imgv_icon)
	public ImageView			imgIcon;

	@Bind(R.id.layout_content1)
	public View				lauyoutContent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
		// The title feature must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog);
		ButterKnife.bind(this);
		
		// makes the content area consume its own taps
		lauyoutContent.setOnClickListener(null);
		
		Intent intent = getIntent();
	
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		// Missing extras default to -1, which hides the icon and passes -1 on as the notification
		// id.
		int iconType = intent.getIntExtra("icon_type", -1);
		int notificationId = intent.getIntExtra("notification_id", -1);
		tvTitle.setText(title);
		tvContent.setText(Html.fromHtml(content));
		
		btNegative.setVisibility(View.GONE);
		btPositive.setOnClickListener(new DialogResultListener(this, notificationId));
		
		// Only the sign matters: any non-negative type, such as 0 or 3, shows the same alert
		// drawable.
		if (iconType < 0) {
			this.imgIcon.setVisibility(View.GONE);
		}
		else {
			imgIcon.setVisibility(View.VISIBLE);
			imgIcon.setImageResource(R.drawable.ic_alert_dialog);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}
}
