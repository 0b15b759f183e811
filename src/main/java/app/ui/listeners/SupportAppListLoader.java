/*
 * Background thread that lists the installed packages. For each one it builds an AppItem with the
 * label, package name, icon resource URI and APK size, all unselected. It appends the items to the
 * fragment's list, then posts SupportUploadDoneRunnable on the fragment's handler to refresh the
 * adapter and close the progress dialog.
 */
package app.ui.listeners;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.welrozo.mobilesecurity.ui.SupportUploadFragment;
import common.text.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SupportAppListLoader extends Thread {
    public final SupportUploadFragment fragment;

    public SupportAppListLoader(SupportUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PackageManager packageManager = fragment.getActivity().getPackageManager();
        List<PackageInfo> apps = packageManager.getInstalledPackages(PackageManager.GET_META_DATA);
        ArrayList<SupportUploadFragment.AppItem> adds = new ArrayList<>();
        for (PackageInfo p : apps) {
            SupportUploadFragment.AppItem app = fragment.new AppItem();
            // If the label fails to load, title keeps its default value and the package is still
            // listed.
            try {
                app.title = p.applicationInfo.loadLabel(packageManager).toString();
            } catch (Exception e) {
            }
            app.path = p.applicationInfo.packageName;
            app.iconUri = Uri.parse(StringUtils.newBuilder("android.resource://").append(app.path).append("/").append(p.applicationInfo.icon).toString());
            app.selected = false;

            File sourceFile = new File(p.applicationInfo.publicSourceDir);
            app.size = sourceFile.length();

            adds.add(app);
        }

        // The whole batch is added at once, after the loop, and the adapter learns of it only
        // through the posted runnable.
        fragment.apps.addAll(adds);
        fragment.handler.post(new SupportUploadDoneRunnable(this));
    }
}
