/*
 * Lets the user pick entries from a list of apps and hand their paths to UploadSampleService.
 * onViewCreated shows a non-cancelable progress dialog, binds a fresh apps list to an AppAdapter
 * and starts a SupportAppListLoader with this fragment. The listener classes reach back through
 * the public fields and the static accessors. Selection lives in each AppItem's selected flag,
 * which the select menu items set. sendSample reads those flags, checks the network, and then
 * starts the service, asks first over mobile data, or reports the missing connection. After a
 * start the fragment pops itself off the back stack.
 */
package com.welrozo.mobilesecurity.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.util2.AppUtils;
import app.ui.listeners.ItemToggleAtPositionListener;
import app.ui.listeners.ItemToggleClickListener;
import app.ui.listeners.PermissionFragment;
import app.ui.listeners.SupportAppListLoader;
import app.ui.listeners.SupportUploadConfirmListener;
import app.ui.listeners.SupportUploadItemClickListener;
import app.ui.listeners.SupportUploadNoopListener;
import app.ui.dialog.ViscDialogBuilder;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.support.UploadSampleService;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import java.util.ArrayList;

public class SupportUploadFragment extends PermissionFragment {

    @Bind(R.id.lv_apps)
    public ListView listviewApps;

    @Bind(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * The adapter keeps this same list object as its items, so entries added or flags changed here
     * appear once notifyDataSetChanged is called. onViewCreated replaces it with a new empty list
     * each time the view is made.
     */
    public ArrayList<AppItem> apps;

    public AppAdapter adapter;

    public ProgressDialog progressDialog;

    /**
     * Created per view in onViewCreated; onDestroyView removes everything still pending on it, so
     * nothing posted here runs after the view is gone.
     */
    public Handler handler;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_support_upload, viewGroup, false);
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupToolbar(toolbar, R.string.send_sample, false);
        // A dialog left from an earlier view is dismissed first, so only one progress dialog is
        // showing at a time.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.processing));
        // Neither back nor an outside tap can close it; it stays until something dismisses it or
        // onDestroyView runs.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        apps = new ArrayList<>();
        adapter = new AppAdapter(getActivity(), R.layout.item_app_child, apps);
        listviewApps.setAdapter(adapter);
        listviewApps.setOnItemClickListener(new SupportUploadItemClickListener(this));
        handler = new Handler();
        // Started last, so that apps, adapter and handler are already set when the loader receives
        // this fragment.
        new SupportAppListLoader(this).start();
    }

    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes all callbacks and messages; this relies on onViewCreated having set
        // handler.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_uploadsample_frag, menu);
    }

    /**
     * Both select items set every flag and then refresh the list once. Any other item id returns
     * true without touching the list.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.action_select_all) {
            for (int i = 0; i < apps.size(); i++) {
                apps.get(i).selected = true;
            }
        } else if (id == R.id.action_deselect_all) {
            for (int i2 = 0; i2 < apps.size(); i2++) {
                apps.get(i2).selected = false;
            }
        } else {
            return true;
        }
        adapter.notifyDataSetChanged();
        return true;
    }

    @OnClick(2131230786)
    public void sendSample() {
        // Collects the path of each checked item in list order; two checked items give a
        // two-element list.
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).selected) {
                arrayList.add(apps.get(i).path);
            }
        }
        // With nothing checked only a long toast is shown, and no network check is made.
        if (arrayList.size() == 0) {
            Toast.makeText(getActivity(), R.string.no_app_select, 1).show();
        } else if (AppUtils.isWifiOrMobileConnected(getActivity())) {
            // On Wi-Fi the upload starts at once, with no prompt.
            if (AppUtils.isWifiConnected(getActivity())) {
                startUploadService(arrayList);
                return;
            }
            // Not on Wi-Fi: ask before uploading over mobile data
            ViscDialogBuilder builder = new ViscDialogBuilder(getActivity());
            String string = getActivity().getString(R.string.warning);
            String string2 = getActivity().getString(R.string.upload_3g_question);
            String string3 = getActivity().getString(R.string.yes);
            // The Yes listener is given the path list; the No listener gets only the fragment.
            SupportUploadConfirmListener supportUploadConfirmListener = new SupportUploadConfirmListener(this, arrayList);
            String string4 = getActivity().getString(R.string.no);
            SupportUploadNoopListener supportUploadNoopListener = new SupportUploadNoopListener(this);
            builder.title = string;
            builder.message = string2;
            builder.dontAskAgainChecked = true;
            builder.positiveListener = supportUploadConfirmListener;
            builder.positiveText = string3;
            builder.neutralListener = supportUploadNoopListener;
            builder.neutralText = string4;
            ViscDialog.create(builder).show();
        } else if (!(Boolean) PrefsStore.getValue("al", true) || AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.toast_no_connection), 0).show();
        } else {
            app.files.AppUtils.createNetworkConfigDialog(getActivity()).show();
        }
    }

    // Accessors used by the listener classes
    public static ProgressDialog getProgressDialog(SupportUploadFragment fragment) {
        return fragment.progressDialog;
    }

    /**
     * The raw ArrayList is passed on unchecked, so callers must supply String paths.
     */
    public static void startUpload(SupportUploadFragment fragment, ArrayList list) {
        fragment.startUploadService(list);
    }

    /**
     * Paths travel as the "list" extra. On API 26 and up, startForegroundService obliges the
     * service to call startForeground shortly after it starts. The toast and popBackStack then run
     * without waiting for the upload.
     */
    public final void startUploadService(ArrayList<String> arrayList) {
        Intent intent = new Intent(getActivity(), UploadSampleService.class);
        intent.putExtra("list", arrayList);
        if (Build.VERSION.SDK_INT >= 26) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
        Toast.makeText(getActivity(), R.string.sample_sending, 1).show();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Binds AppItem rows, reusing recycled rows through a ViewHolder kept in each row's tag.
     */
    public class AppAdapter extends ArrayAdapter<AppItem> {
        public final SupportUploadFragment fragment = SupportUploadFragment.this;
        public Context context;
        public ArrayList<AppItem> items;

        class ViewHolder {
            public ImageView icon;
            public AppCompatCheckBox checkBox;
            public TextView message;
            public TextView messageDetail;
            public TextView title;

            public ViewHolder() {
            }
        }

        public AppAdapter(Context context, int i, ArrayList<AppItem> arrayList) {
            super(context, i, arrayList);
            this.context = context;
            this.items = arrayList;
        }

        /**
         * A recycled view already carries a ViewHolder in its tag, so inflation and the
         * findViewById lookups happen only for new rows.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            try {
                LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
                if (view == null) {
                    // Inflating with a null parent gives the row no layout params from the list.
                    view = layoutInflater.inflate(R.layout.item_app_child, null);
                    ViewHolder viewHolder = new ViewHolder();
                    viewHolder.icon = (ImageView) view.findViewById(R.id.iv_icon);
                    viewHolder.title = (TextView) view.findViewById(R.id.tv_title);
                    viewHolder.message = (TextView) view.findViewById(R.id.tv_message);
                    viewHolder.messageDetail = (TextView) view.findViewById(R.id.tv_message_detail);
                    viewHolder.checkBox = (AppCompatCheckBox) view.findViewById(R.id.item_check);
                    view.setTag(viewHolder);
                }
                ViewHolder viewHolder2 = (ViewHolder) view.getTag();
                AppItem appItem = this.items.get(i);
                // Glide shows ic_default_app_icon until iconUri loads. Loading into a recycled
                // ImageView replaces that view's earlier request.
                RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_default_app_icon);
                RequestBuilder<Drawable> load = Glide.with(this.context).load(appItem.iconUri);
                load.apply(options);
                load.into(viewHolder2.icon);
                viewHolder2.title.setText(appItem.title);
                viewHolder2.message.setText(appItem.path);
                viewHolder2.messageDetail.setText(app.files.AppUtils.formatByteSize(appItem.size, false));
                viewHolder2.checkBox.setChecked(appItem.selected);
                // ItemToggleClickListener gets only the adapter, so the row position is available
                // to it only through this tag. The row listener gets the position directly. Both
                // are recreated on every bind, so a recycled row never keeps an old position.
                viewHolder2.checkBox.setTag(Integer.valueOf(i));
                viewHolder2.checkBox.setOnClickListener(new ItemToggleClickListener(this));
                view.setOnClickListener(new ItemToggleAtPositionListener(this, i));
            } catch (Exception e) {
            }
            return view;
        }
    }

    /**
     * Holds one listed entry. sendSample uploads path for each entry whose selected flag is set,
     * and getView shows title, path, formatted size and the icon from iconUri.
     */
    public class AppItem {
        public Uri iconUri;
        public String path;
        public boolean selected;
        public long size;
        public String title;
    }
}
