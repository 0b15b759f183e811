package app.contact.picker;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrozo.mobilesecurity.synccontact.ui.StandardContactFragment;

/**
 * Puts the instructions page on screen once it has loaded, replacing whatever the frame held.
 */
public class WebClient extends WebViewClient {
    public final StandardContactFragment fragment;
    public final WebView webView;

    public WebClient(StandardContactFragment fragment, WebView webView) {
        this.fragment = fragment;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The view is gone when the page finishes after the user left the screen.
        if (fragment.layoutWebView == null) {
            return;
        }
        fragment.layoutWebView.removeAllViews();
        fragment.layoutWebView.addView(webView);
        StandardContactFragment.setWebViewLoaded(fragment, true);
    }
}
