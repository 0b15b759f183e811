/*
 * Plain dialog with the square theme whose constructor sets up its title-less layout and binds the
 * state image, content text and positive button at once. The fields are therefore ready right
 * after construction, and button listeners come from its generated binder.
 */
package com.welrozo.mobilesecurity.ui.dialog;

import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welrozo.mobilesecurity.R;

public class ReportScanDialog extends android.app.Dialog {

	@Bind(R.id.tv_scan_state)
	public ImageView	ivState;
	
	@Bind(R.id.tv_content)
	public TextView	tvContent;
	
	@Bind(R.id.bt_positive)
	public Button	btPositive;

	public android.view.View.OnClickListener	clickListener;

	public Context		context;
	
	public ReportScanDialog(Context context) {
		super(context, R.style.SquareDialogTheme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_scan_virus);
		ButterKnife.bind(this);
		
		this.context = context;
	}
}
