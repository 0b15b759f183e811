/*
 * Shows anti-theft command help as a localized HTML asset in a web view. The asset is personalized
 * with the user's stored phone number before display. When another screen returns request 2123
 * with an OK result, it opens AntitheftInputFragment.
 */
package com.welrozo.mobilesecurity.ui;

import android.support.v7.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Bind;

import app.util2.AppUtils;
import app.ui.listeners.AntitheftWebViewClient;
import app.ui.listeners.PermissionFragment;
import app.util2.PrefsStore;
import app.context.LocaleHelper;
import app.log.VmsLog;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.net.UtilConnection;

import java.io.IOException;

public class AntitheftCommandFragment extends PermissionFragment {
    @Bind(R.id.toolbar)
    public Toolbar toolbar;
    @Bind(R.id.webiew)
    public WebView webView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        VmsLog.logDebug("requestCode:" + requestCode + " resultCode:" + resultCode);
        // Both the request code and RESULT_OK must match. Any other result, including a cancel,
        // leaves the screen unchanged.
        if (requestCode == 2123 && resultCode == Activity.RESULT_OK) {
            app.files.AppUtils.addFragment((AppCompatActivity) getActivity(), new AntitheftInputFragment(), true, false);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        return inflater.inflate(R.layout.fragment_antitheft_command, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar(toolbar, R.string.antitheft_title_cap, false);

        String language = LocaleHelper.getSavedCountry(getActivity(), "VN");
        // The path comes from the saved country, with "VN" as the default, and is lowercased as a
        // whole. For example, "VN" gives web/antitheft_command_vn.html.
        String fileStr = ("web/antitheft_command_" + language + ".html").toLowerCase();

        // The stored phone number is converted to local form, and every occurrence of the fixed
        // placeholder literal in the asset is replaced with it.
        final String phoneNumber = (String) PrefsStore.getValueWithContext("ha", "0900000000", getActivity());
        String localPhoneNumber = AppUtils.toLocalNumber(phoneNumber);

        String data;
        try {
            data = UtilConnection.convertInputStreamToString(getActivity().getAssets().open(fileStr)).replaceAll("01600000000", localPhoneNumber);
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure sets data to null, so the fallback below loads the asset URL
            // directly, without the phone number substitution.
            data = null;
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        if (data != null) {
            // Using the asset path as the base URL lets relative links and resources in the page
            // resolve against the assets folder.
            webView.loadDataWithBaseURL("file:///android_asset/" + fileStr, data, "text/html", "UTF-8", null);
        } else {
            webView.loadUrl("file:///android_asset/" + fileStr);
        }
        webView.setWebViewClient(new AntitheftWebViewClient(this));
    }


}
