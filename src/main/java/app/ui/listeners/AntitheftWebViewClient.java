/*
 * WebView client for the antitheft command page that intercepts page navigation. A URL containing
 * "open_configuration" leads to AntiTheftLoginActivity with request code 2123 when the login has
 * timed out, or to an AntitheftInputFragment when it has not.
 */
package app.ui.listeners;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrozo.mobilesecurity.antitheft.AntiTheftConfig;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;
import com.welrozo.mobilesecurity.ui.AntitheftCommandFragment;
import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;

import app.files.AppUtils;

public class AntitheftWebViewClient extends WebViewClient {

    public final AntitheftCommandFragment fragment;

    public AntitheftWebViewClient(AntitheftCommandFragment antitheftCommandFragment) {
        this.fragment = antitheftCommandFragment;
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

        if (url.contains("open_configuration")) {
            AntiTheftConfig antiTheftConfig = AntiTheftConfig.getConfig(this.fragment.getActivity());
            if (antiTheftConfig.isLoginTimeOut()) {
                this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), AntiTheftLoginActivity.class), 2123, null);
            } else {
                AppUtils.addFragment((android.support.v7.app.AppCompatActivity) this.fragment.getActivity(), new AntitheftInputFragment(), true, true);
            }
        }
        // Returning true for every URL stops the WebView from loading any of them. Only the
        // "open_configuration" case has an effect, and all other links do nothing.
        return true;
    }
}
