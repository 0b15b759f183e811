/*
 * Shows a threat alert built from intent extras and lets the user remove the threat or close the
 * alert. readIntentExtras fills threatType, source, virusName and a display name, which onCreate
 * puts into the HTML message. Any lookup failure there finishes the activity before its layout is
 * set. With type 1, source is treated as a package name and resolving opens the system
 * uninstaller. Otherwise source is a file path, deleted only when it lies outside the app's own
 * data directory.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.context.LocaleHelper;

import com.welrozo.mobilesecurity.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VirusAlertActivity2 extends AppCompatActivity {
    public String source;
    public int threatType;
    public String threatName;
    public String virusName;

    /**
     * Type 1 opens the system uninstall screen for package source; any other type deletes the
     * file at source. The activity finishes either way.
     */
    public void onClickResolve(View view) {
        if (this.threatType != 1) {
            File file = new File(this.source);
            // The directory check runs first, so delete is never attempted on a path inside the
            // data directory. The success toast shows only when delete returns true, naming the
            // file's last path segment.
            if (isOutsideAppData(file) && file.delete()) {
                String string;
                if (this.threatType != 1) {
                    string = new File(this.source).getName();
                } else {
                    PackageManager packageManager = getApplicationContext().getPackageManager();
                    try {
                        string = packageManager.getApplicationLabel(packageManager.getApplicationInfo(this.source, PackageManager.GET_META_DATA)).toString();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        string = null;
                    }
                }
                Toast.makeText(this, getString(R.string.del_file_successfully_with_name, new Object[]{string}), 1).show();
            }
        } else {
            // ACTION_DELETE with a package: URI asks the system to uninstall; the activity
            // finishes without waiting for the answer.
            startActivity(new Intent("android.intent.action.DELETE", Uri.parse("package:" + this.source)));
        }
        finish();
    }

    public void onClickClose(View view) {
        finish();
    }

    /**
     * Canonical paths resolve symbolic links and .. segments before comparing. Example: with base
     * /data/data/p, the path /data/data/p/../p/x becomes /data/data/p/x and counts as inside.
     * /data/data/p2/x counts as outside because the prefix test adds the separator. An IOException
     * also counts as inside.
     */
    private boolean isOutsideAppData(File file) {
        try {
            String path = file.getCanonicalPath();
            String base = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return !path.equals(base) && !path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getIntent() != null) {
            try {
                readIntentExtras();
                overridePendingTransition(R.anim.fab_scale_dialog_up, R.anim.fab_scale_down);
                setContentView(R.layout.activity_virus_alert_2);
                ((TextView) findViewById(R.id.tv_message)).setText(Html.fromHtml(getString(R.string.message_virus_alert, new Object[]{this.threatName, this.virusName})));
                return;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            }
        }
        finish();
    }

    public void attachBaseContext(Context context) {
        // The base context is wrapped through LocaleHelper before any resource lookup, so the
        // getString calls here use the wrapped context.
        super.attachBaseContext(LocaleHelper.wrapSavedLocale(context));
    }

    /**
     * "type" is -1 when absent. For type 1 the label lookup throws NameNotFoundException if the
     * package is not installed.
     */
    public final void readIntentExtras() throws PackageManager.NameNotFoundException, FileNotFoundException {
        Intent intent = getIntent();
        if (intent != null) {
            this.threatType = intent.getIntExtra("type", -1);
            this.source = intent.getStringExtra("source");
            this.virusName = intent.getStringExtra("virus_name");
            int i;
            if (this.threatType == 1) {
                PackageManager packageManager = getPackageManager();
                // When source is not an installed package, the exception propagates to onCreate,
                // which catches it and finishes.
                this.threatName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(this.source, PackageManager.GET_META_DATA)).toString();
                i = R.string.app;
            } else {
                // For a file, the display name is the last path segment, e.g. /sdcard/a/b.apk
                // gives b.apk.
                this.threatName = new File(this.source).getName();
                if (this.threatName == null) {
                    throw new FileNotFoundException("");
                }
                i = R.string.file;
            }
            getString(i);
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }
}
