/*
 * Dialog fragment where the user types a number to add to the whitelist. The add action checks
 * connectivity, validates the trimmed text and queries the whitelist table for a duplicate. When
 * the number is new, it appends it to the owning list fragment's visible numbers, refreshes that
 * list, starts a list update and closes itself. The generated binder wires both buttons, and text
 * and editor-action listeners are attached once the view exists.
 */
package com.welrozo.mobilesecurity.ui.dialog;

import android.support.v4.app.DialogFragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util2.AppUtils;
import app.ui.dialog.NumberEditorActionListener;
import app.ui.dialog.NumberTextWatcher;
import app.ui.listeners.InsertingWhiteListCallback;
import app.upload.NetworkDialog;
import app.data.scan.FirewallDatabase;
import app.cache.model.AntiSpamItem;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;
import com.welrozo.mobilesecurity.util.widget.ClearableEditText;

public class InsertingWhiteListDialog extends DialogFragment {
	
	/**
	 * Empty marker type. addNumeber casts a non-null value to InsertingWhiteListCallback, so any
	 * other implementation fails there.
	 */
	public interface WhiteListCallback {
	}
	
	@Bind(R.id.edt_number)
	public ClearableEditText	edtNumber;
	
	@Bind(R.id.bt_positive)
	public Button				btnPositive;

	public WhiteListCallback	listener;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Keeping the instance across configuration changes also keeps listener set.
	    setRetainInstance(true);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_insert_whitelist, null);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Binding must come first, because the following lines use edtNumber.
		ButterKnife.bind(this, view);
		edtNumber.requestFocus();
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		edtNumber.setOnEditorActionListener(new NumberEditorActionListener(this));
		edtNumber.addTextChangedListener(new NumberTextWatcher(this));
	}
	
	@OnClick(R.id.bt_positive)
	public void addNumeber() {
		
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			NetworkDialog.showNetworkDialogIfOffline(getActivity(), "al");
			return;
		}

		btnPositive.setEnabled(false);
		String number = edtNumber.getText().toString().trim();
		
		if(TextUtils.isEmpty(number)) {
			
			Toast.makeText(getActivity(), R.string.error_sms_firewall_whitelist, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Valid length is 2 to 10 characters after trimming: 5551234 (7) passes, while 1 (1) and
		// 12345678901 (11) are rejected.
		if(number.length() > 10 || number.length() < 2) {
			
			Toast.makeText(getActivity(), R.string.error_sms_firewall_invalidate, Toast.LENGTH_SHORT).show();
			return;
		}

		FirewallDatabase		db		= FirewallDatabase.getInstance();
		SQLiteDatabase			sdb		= db.openDatabase();
		boolean					bExist	= false;
		Cursor 					cursor	= null;
		
		try {
		
			// Any row with the exact same number string marks a duplicate. The cursor is closed in
			// finally even if the query throws, and the database is closed only after that.
			cursor = sdb.query("whitelist", null, "number = ?", new String[]{number}, null, null, null);

			if(cursor != null && cursor.moveToFirst()) {
				
				bExist = true;
			}
		}
		
		finally {

			if(cursor != null)
				cursor.close();
		}

		db.closeDatabase();

		if(!bExist) {
			// When no listener is set, a new number is neither stored nor reported, and the dialog
			// stays open.
			if(listener != null) {
				InsertingWhiteListCallback callback = (InsertingWhiteListCallback) listener;
				AntiSpamListFragment fragment = callback.fragment;
				AntiSpamListFragment.getVisibleNumbers(fragment).add(new AntiSpamItem(number));

				callback.fragment.adapter.notifyDataSetChanged();
				AntiSpamListFragment.startListUpdate(fragment.getActivity(), AntiSpamListFragment.getVisibleNumbers(fragment), AntiSpamListFragment.getMode(fragment), 2);
				app.files.AppUtils.hideKeyboard(getActivity(), edtNumber);
				dismiss();
			}
			return;
		}

		Toast.makeText(getActivity(), R.string.error_sms_firewall_exist, Toast.LENGTH_SHORT).show();
		return;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
}
