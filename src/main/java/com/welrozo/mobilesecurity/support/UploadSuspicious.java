/*
 * Shows a confirmation screen listing the apps in the static selectedApps list, which this class
 * only reads. The Cancel and OK buttons get listeners from upload.dialog. sendFrom is a static
 * entry point to sendSamples. sendSamples collects each entry's title as a package name, starts
 * UploadSampleService with them in the "list" extra, and closes the screen.
 */
package com.welrozo.mobilesecurity.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import upload.dialog.FinishClickListener;
import upload.dialog.UploadClickListener;
import upload.dialog.UploadPrompt;

import com.welrozo.mobilesecurity.R;

import java.util.ArrayList;

public class UploadSuspicious extends Activity {

    @Bind(R.id.lv_upload_apps)
    public ListView listviewApps;
    @Bind(R.id.bt_negative)
    public Button btCancel;
    @Bind(R.id.bt_positive)
    public Button btOk;
    @Bind(R.id.tv_upload_toolbar_title)
    public TextView title;
    public AppListAdapter adapter;
    /**
     * Static, so it outlives any single activity instance. The title of each entry is what
     * sendSamples passes to the service as a package name.
     */
    public static ArrayList<UploadPrompt> selectedApps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_suspicious);
        ButterKnife.bind(this);

        title.setText(getString(R.string.send_sample));
        // With nothing to show, the activity finishes. finish does not return, so the rest of
        // onCreate still runs on the empty list.
        if (null == selectedApps || selectedApps.size() == 0) {
            finish();
        }

        // The adapter wraps selectedApps itself, so its rows come from that shared list.
        adapter = new AppListAdapter(this, R.layout.item_app_child, selectedApps);
        listviewApps.setAdapter(adapter);

        btCancel.setOnClickListener(new FinishClickListener(this));
        btOk.setOnClickListener(new UploadClickListener(this));
    }

    class AppListAdapter extends ArrayAdapter<UploadPrompt> {

        public Context context;
        public ArrayList<UploadPrompt> apps;

        public AppListAdapter(Context ctx, int textViewResourceId, ArrayList<UploadPrompt> objects) {
            super(ctx, textViewResourceId, objects);
            this.context = ctx;
            this.apps = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_app_child, null);
                    ViewHolder holder = new ViewHolder();
                    holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                    holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                    holder.message = (TextView) convertView.findViewById(R.id.tv_message);
                    holder.check = (AppCompatCheckBox) convertView.findViewById(R.id.item_check);
                    convertView.setTag(holder);
                }
                ViewHolder holder = (ViewHolder) convertView.getTag();
                final UploadPrompt app = apps.get(position);

                // Glide loads the image from imageUri and falls back to the default app icon on
                // error.
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_default_app_icon);
                RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                        .load(app.imageUri);
                requestBuilder.apply(options);
                requestBuilder.into(holder.icon);

                // The row's title view shows message and its message view shows title, the value
                // sendSamples treats as the package name.
                holder.title.setText(
                        app.message);
                holder.message.setText(app.title);

                // The checkbox is hidden because every listed app is sent; rows cannot be selected
                // one by one.
                holder.check.setVisibility(View.GONE);

            } catch (Exception e) {

            }
            return convertView;
        }

        class ViewHolder {
            public ImageView icon;
            public TextView title;
            public TextView message;
            public AppCompatCheckBox check;
        }
    }

    public static void sendFrom(UploadSuspicious activity) {
        activity.sendSamples();
    }

    public final void sendSamples() {
        ArrayList<String> pns = new ArrayList<>();
        // Every entry is sent, in list order.
        for (int i = 0; i < selectedApps.size(); i++) {
            pns.add(selectedApps.get(i).title);
        }
        Intent intent = new Intent(this, UploadSampleService.class);

        intent.putExtra("list", pns);

        // The service is started as a foreground service on O and later, which pairs with the
        // foreground notification that UploadSampleService requests on the same versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        }else {
            startService(intent);
        }
        Toast.makeText(this, R.string.sample_sending, Toast.LENGTH_LONG).show();
        finish();
    }
}
