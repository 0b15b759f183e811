/*
 * Builds a themed, title-less dialog from a ViscDialogBuilder. create picks one of three layouts
 * from the builder's flags, inflates it and binds the views. It then shows, hides, labels and
 * wires each part from the builder's values, while showDialog just creates and shows. Views with
 * no matching builder value are hidden, so one layout serves many dialog shapes.
 */
package com.welrozo.mobilesecurity.ui.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.ui.dialog.ViscDialogBuilder;
import app.ui.dialog.ViscDialogExtraListener;
import app.ui.dialog.ViscDialogNeutralListener;
import app.ui.dialog.ViscDialogPositiveListener;

import com.welrozo.mobilesecurity.R;

public class ViscDialog extends android.app.Dialog {

	@Bind(R.id.tv_title)
	public TextView tvTitle;

	@Bind(R.id.imgv_icon)
	public ImageView imgIcon;

	@Bind(R.id.tv_content)
	public TextView tvContent;

	@Bind(R.id.button1)
	public Button button1;

	@Bind(R.id.cbAsk)
	public CheckBox cbAsk;

	@Bind(R.id.bt_negative)
	public Button btNegative;

	@Bind(R.id.bt_positive)
	public Button btPositive;

	public ViscDialog(Context context) {
		super(context, R.style.SquareDialogTheme);
	}

	public static void showDialog(ViscDialogBuilder builder) {
		ViscDialog dialog = create(builder);
		dialog.show();
	}

	public static ViscDialog create(ViscDialogBuilder builder) {
		ViscDialog dialog = new ViscDialog(builder.context);

		View view;
		
        // The title feature must be requested before the content view is set below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		
		LayoutInflater inflater = (LayoutInflater) builder.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		int layoutId = R.layout.dialog_visc;
		
		// dontAskAgainChecked takes precedence: it switches the window to a system alert type and
		// its own layout. Otherwise showDontAskAgain picks the privacy policy layout, and with
		// neither flag the default layout is used.
		if (builder.dontAskAgainChecked) {
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			layoutId = R.layout.system_alert_dialog_visc;
		} else if (builder.showDontAskAgain) {
			layoutId = R.layout.dialog_privacy_policy;
		}
		
		view = inflater.inflate(layoutId, null);
		
		dialog.setContentView(view);

		CheckBox checkBox = (CheckBox) view.findViewById(R.id.cbAsk);

		final boolean enableCheckBox = builder.onCheckedChangeListener != null;

		if (enableCheckBox)
			checkBox.setVisibility(View.VISIBLE);

		else
			checkBox.setVisibility(View.GONE);

		dialog.setCancelable(builder.cancelable);
		// Bound only after setContentView, since the binder looks views up in the dialog's
		// content.
		ButterKnife.bind(dialog);


		if (TextUtils.isEmpty(builder.title))
			dialog.tvTitle.setVisibility(View.GONE);

		else
			dialog.tvTitle.setText(builder.title);

		if (TextUtils.isEmpty(builder.message))
			dialog.tvContent.setVisibility(View.GONE);

		else {
			// The message is parsed as HTML only when autoDismiss is set; otherwise it is shown as
			// plain text.
			if (builder.autoDismiss)
				dialog.tvContent.setText(Html.fromHtml(builder.message));

			else
				dialog.tvContent.setText(builder.message);
		}

		// button1 appears if either negativeText or negativeListener is given, so a listener with
		// empty text still shows an unlabelled button. An iconResId of -1 means no left drawable.
		if (TextUtils.isEmpty(builder.negativeText)
				&& builder.negativeListener == null)
			dialog.button1.setVisibility(View.GONE);

		else {
			dialog.button1.setVisibility(View.VISIBLE);
			dialog.button1.setText(builder.negativeText);
			dialog.button1
					.setOnClickListener(new ViscDialogExtraListener(dialog, builder));

			if (builder.iconResId != -1) {
				dialog.button1
						.setCompoundDrawablesWithIntrinsicBounds(
								ContextCompat.getDrawable(dialog.getContext(), builder.iconResId),
								null, null, null);
			}
		}

		if (builder.onCheckedChangeListener == null) {
			dialog.cbAsk.setVisibility(View.GONE);
		}

		else {
			dialog.cbAsk.setVisibility(View.VISIBLE);
			dialog.cbAsk.setText(builder.dontAskAgainText);
			dialog.cbAsk.setOnCheckedChangeListener(builder.onCheckedChangeListener);
		}

		// btNegative is driven by neutralText and btPositive by positiveText. Each is hidden when
		// its text is empty, whatever listeners the builder holds.
		if (TextUtils.isEmpty(builder.neutralText))
			dialog.btNegative.setVisibility(View.GONE);

		else {
			dialog.btNegative.setText(builder.neutralText);
			dialog.btNegative
					.setOnClickListener(new ViscDialogNeutralListener(dialog, builder));
		}

		if (TextUtils.isEmpty(builder.positiveText))
			dialog.btPositive.setVisibility(View.GONE);

		else {
			dialog.btPositive.setText(builder.positiveText);
			dialog.btPositive
					.setOnClickListener(new ViscDialogPositiveListener(dialog, builder));
		}

		// gravity is used as a drawable resource id here, and -1 hides the icon.
		if (builder.gravity == -1)
			dialog.imgIcon.setVisibility(View.GONE);

		else {
			dialog.imgIcon.setVisibility(View.VISIBLE);
			dialog.imgIcon.setImageResource(builder.gravity);
		}

		// Dismiss listener
		if (builder.onDismissListener != null)
			dialog.setOnDismissListener(builder.onDismissListener);

		return dialog;
	}
}
