/*
 * Fragment that lists promoted apps. When its view is created, it sets up the toolbar and the
 * adapter, then starts AppLoadTask. The task first publishes the SaleApp rows cached in Room, then
 * fetches the moreapp list, replaces the table rows, writes each decoded icon to a file under the
 * external cache, and publishes the fresh list. The ViewAnimator shows child 0 while loading,
 * child 1 once a non-empty list arrives, and child 2 if the adapter is still empty at the end.
 * onDestroyView cancels the task.
 */
package com.welrozo.mobilesecurity.velmetor;

import android.arch.persistence.room.Room;
import app.api.ApiConfig;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import butterknife.Bind;

import app.velmetor.AppAdapter;
import app.velmetor.SaleApp;
import app.files.AppUtils;
import app.log.TaggedLogger;
import app.ui.listeners.PermissionFragment;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.connect.CallHttps;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleAppFragment extends PermissionFragment {


    @Bind(R.id.toolbar)
    public Toolbar toolbar;

    @Bind(R.id.recyclerview)
    public RecyclerView recyclerView;

    @Bind(R.id.layout)
    public ViewAnimator viewAnimator;

    /**
     * Created in onViewCreated, before the task starts, because the task's callbacks update it.
     */
    public AppAdapter adapter;
    public AppLoadTask loadTask;
    public TaggedLogger logger2 = new TaggedLogger("", SaleAppFragment.class.getSimpleName());
    private class AppLoadTask
            extends AsyncTask<Void, List<SaleApp>, Void> {

        public File cacheDir = null;

        public SaleAppDatabase database;

        /**
         * Runs on the calling thread: it creates the sale_app icon directory and builds the
         * database, which is first opened by the DAO calls in doInBackground.
         */
        public AppLoadTask(Context context) {

            logger2.info("");
            cacheDir = new File(context.getExternalCacheDir(), "sale_app");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // Builds the "SaleApp" database and loads its generated implementation by name
            database = Room.databaseBuilder(context, SaleAppDatabase.class, "SaleApp").build();

        }

        public void onPreExecute() {
            super.onPreExecute();
            viewAnimator.setDisplayedChild(0);
        }

        @Override
        public Void doInBackground(Void... params) {

            logger2.info("");
            // Cached rows are shown first, so the list appears before the network call returns.
            publishProgress(Arrays.asList(database.getSaleAppDao().getAllSaleApps()));
            List<SaleApp> apps = new ArrayList<>();
            String httpUrl = ApiConfig.getBaseUrl() + "ws_api/agent/moreapp";
            String res = CallHttps.callGetHttps2(httpUrl);

            try {
                // A malformed response throws JSONException, which is caught below, and the cached
                // list stays on screen.
                JSONObject resJSon = new JSONObject(res);
                int code = resJSon.getInt("code");
                // Only code 200 changes the database; any other code keeps the cached rows and
                // publishes nothing new.
                if (code == 200) {
                    String message = resJSon.getString("message");
                    // The message field holds the app list as JSON text, so it is parsed a second
                    // time.
                    JSONArray listApp = new JSONArray(message);
                    //Clear all
                    database.getSaleAppDao().deleteAllSaleApp();

                    // The rows were deleted before this loop, so a JSONException partway through
                    // leaves only the items inserted up to that point.
                    for (int i = 0; i < listApp
                            .length(); i++) {
                        JSONObject jsonObject = listApp.getJSONObject(i);
                        jsonObject.getString("_id");
                        String icon = jsonObject.getString("icon");
                        String pack = jsonObject.getString("package");
                        String shortDes = jsonObject.getString("short_description");
                        String title = jsonObject.getString("title");

                        // The icon arrives as Base64 text; the decoded bytes go to a cache file
                        // named after the package.
                        byte[] par = Base64.decode(icon, Base64.DEFAULT);

                        File file = new File(cacheDir, pack);

                        // A failed createNewFile is only logged, and the write below is still
                        // attempted.
                        if (!file.exists()) {
                            try {
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        String fileAbs = file.getAbsolutePath();
                        AppUtils.writeBytesToFile(par, fileAbs);
                        SaleApp saleApp = new SaleApp();
                        saleApp.appName = title;
                        saleApp.shortDescription = shortDes;
                        saleApp.packageName = pack;
                        saleApp.iconPath = fileAbs;
                        database.getSaleAppDao().insertSaleApps(saleApp);
                        apps.add(saleApp);
                    }
                    // An empty server list publishes an empty list, which leaves the animator on
                    // its current child.
                    publishProgress(apps);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Closes the database built in the constructor on every path out of the try block.
                database.close();
            }

            return null;
        }

        @Override
        public void onProgressUpdate(List<SaleApp>... values) {
            super.onProgressUpdate(values);

            adapter.updateList(values[0]);
            logger2.info(values[0].size() + "");
            // An empty update does not switch the child, so the previous view stays visible.
            if (!values[0].isEmpty()) {
                viewAnimator.setDisplayedChild(1);
            }

        }

        @Override
        public void onPostExecute(Void params) {
            super.onPostExecute(params);
            // Child 2 is shown only when no published list filled the adapter, whether the fetch
            // failed or returned nothing.
            if (adapter.isEmpty()) {
                viewAnimator.setDisplayedChild(2);
            }
        }
    }
    public SaleAppFragment()
    {
        super();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        logger2.info(newConfig.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_sale_app,
                null, false);

        return layout;
    }


    @Override
    public void onDestroyView() {
        logger2.info("");
        super.onDestroyView();
        // After cancel(true), AsyncTask skips onPostExecute, so child 2 is not set once the view
        // is gone.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logger2.info("");
        setupToolbar(toolbar, R.string.nav_menu_more_app, true);
        List<SaleApp> list = new ArrayList<>();
        adapter = new AppAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The task's callbacks use adapter and viewAnimator, so the task is created and started
        // only after both are ready.
        loadTask = new AppLoadTask(getActivity());
        loadTask.execute();

    }
}
