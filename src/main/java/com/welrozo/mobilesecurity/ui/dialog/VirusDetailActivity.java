/*
 * Shows the details of one detected item, passed as a parcelable VirusInfo in the intent extras.
 * onCreate fills fixed rows of two layouts through fillRow, which hides any row whose value is
 * empty. It picks the icon by the item's type: installed apps get their application icon through
 * the package manager, and other items get a default file icon, both loaded with Glide. The close
 * button gets its own listener.
 */
package com.welrozo.mobilesecurity.ui.dialog;

import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import app.ui.dialog.VirusDetailCloseListener;
import app.ui.dialog.VirusDetailParcelCreator;
import app.ui.listeners.UpdateActivity;
import app.scan.core.model.issue.AppIssue;
import app.log.VmsLog;

import com.welrozo.mobilesecurity.R;

import java.util.Locale;

public class VirusDetailActivity extends UpdateActivity {

	public LinearLayout optionLayout, requireLayout;

	public ImageView iconView;

	/**
	 * Parcelable carrier of six display strings.
	 */
	public static class VirusInfo implements Parcelable {

		public String requirement; // Summary
		public String name; // Name
		public String location; // Path / Package Name
		public String type; // Type

		public String size; // Size
		public String version; // Version

		public VirusInfo() {

		}

		/**
		 * Reads the six fields in exactly the order writeToParcel writes them. Changing one order
		 * without the other shifts every field.
		 */
		public VirusInfo(Parcel in) {
			requirement = in.readString();
			name = in.readString();
			location = in.readString();
			type = in.readString();
			size = in.readString();
			version = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(requirement);
			dest.writeString(name);
			dest.writeString(location);
			dest.writeString(type);
			dest.writeString(size);
			dest.writeString(version);
		}

		/**
		 * Unparcelling is delegated to VirusDetailParcelCreator.
		 */
		public static final Parcelable.Creator<VirusInfo> CREATOR = new VirusDetailParcelCreator();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without extras there is nothing to show, so the activity closes before inflating its
		// layout.
		if (getIntent() == null || getIntent().getExtras() == null) {
			finish();
			return;
		}
		
		setContentView(R.layout.activity_virus_detail);
		
		this.optionLayout = (LinearLayout) this
				.findViewById(R.id.layout_option_detail);
		this.requireLayout = (LinearLayout) this
				.findViewById(R.id.layout_require_detail);
		iconView = (ImageView) findViewById(R.id.iv_icon);
		
		findViewById(R.id.bt_negative).setOnClickListener(new VirusDetailCloseListener(this));
		
		// Expects a VirusInfo under the key af, and every field below is read from it.
		VirusInfo info = getIntent().getExtras().getParcelable("af");
		
		// Process the details
		String summary = info.requirement;
		String type = info.type;
		String path = info.location;
		String name = info.name;
		String size = info.size;
		String version = info.version;

		// Fill fields
		fillRow(requireLayout, 0, null, summary);

		fillRow(optionLayout, 0, getString(R.string.virus_name),
				name);

		fillRow(optionLayout, 2, getString(R.string.size), size);

		// Process type
		if (type.equals(AppIssue.class.getSimpleName())) {
			// For AppIssue, location holds a package name. It is also used for the package manager
			// lookup.
			fillRow(optionLayout, 1, getString(R.string.packageName), path);
			fillRow(optionLayout, 3, getString(R.string.version), version);

			// Icon
			Uri uri = null;

			try {
				PackageManager pm = getPackageManager();
				ApplicationInfo appInfo = pm.getApplicationInfo(path,
						PackageManager.GET_META_DATA);
				uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
						+ path + "/" + appInfo.icon);
			}

			catch (PackageManager.NameNotFoundException e) {

				e.printStackTrace();
			}

			RequestOptions options = new RequestOptions()
					.placeholder(R.drawable.ic_default_app_icon);
			
			RequestBuilder<Drawable> request = Glide.with(this).load(uri);
			request.apply(options);
			request.into(iconView);
		}

		else {
			fillRow(optionLayout, 1, getString(R.string.path), path);
			// Passing null hides the version row for non-app items.
			fillRow(optionLayout, 3, getString(R.string.version), null);

			// Icon
			Uri uri = Uri.parse(String.format(Locale.ENGLISH,
					ContentResolver.SCHEME_ANDROID_RESOURCE + "://%s/%d",
					getPackageName(), Integer.valueOf(R.drawable.ic_default_file_icon)));

			RequestBuilder<Drawable> request = Glide.with(this).load(uri);
			request.load(R.drawable.ic_default_file_icon);
			request.into(iconView);
		}
	}

	/**
	 * Fills one row of parent. The child at position must be a LinearLayout whose children 0 and 1
	 * are the title and value TextViews. An index past the end gives null and throws with a
	 * message. An empty value hides the whole row, and an empty title hides just the title.
	 */
	public final void fillRow(LinearLayout parent, int position, String title,
			String value) {
		
		LinearLayout parentLayout = ((LinearLayout) parent.getChildAt(position));
		
		if (parentLayout == null)
			throw new NullPointerException("Position is not exist.");

		// Hide if sub element empty
		if (TextUtils.isEmpty(value))
			parentLayout
					.setVisibility(View.GONE);
		else {
			parentLayout
					.setVisibility(View.VISIBLE);

		}

		TextView titleField = ((TextView) parentLayout.getChildAt(0));
		TextView valueField = ((TextView) parentLayout.getChildAt(1));

		if (TextUtils.isEmpty(title))
			titleField.setVisibility(View.GONE);
		else
			titleField.setVisibility(View.VISIBLE);

		titleField.setText(title);
		valueField.setText(value);

		// Visibility is logged as its int constant: fillRow(optionLayout, 3, title, null) logs
		// Position 3, Visible 8, since GONE is 8 and VISIBLE is 0.
		VmsLog.debugFormattedWithTag("TestDialog", "Position %d, Visible %d",
				position, parentLayout.getVisibility());
	}
}
