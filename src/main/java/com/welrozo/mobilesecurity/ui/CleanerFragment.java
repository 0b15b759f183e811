package com.welrozo.mobilesecurity.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import app.config.ConfigLoader;
import app.ui.listeners.PermissionFragment;

import com.welrozo.mobilesecurity.R;

public class CleanerFragment extends PermissionFragment {
	@Bind(R.id.toolbar) public Toolbar toolbar;
	public Intent	 launchIntent	 = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent the view is only built here; the framework adds it to the container.
		View root = inflater.inflate(R.layout.fragment_cleaner, null);

		return root;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// toolbar must already be bound here, otherwise it is null.
		setupToolbarWithTitle(toolbar, "", true);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Launch the cleaner app if it is installed, otherwise open its store page
		launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(ConfigLoader.config.saleCleanerPkg);
		if (launchIntent == null) {
			launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ConfigLoader.config.saleCleanerPkg));
		}
	}
}
