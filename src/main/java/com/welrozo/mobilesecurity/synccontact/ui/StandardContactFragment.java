/*
 * Fragment for the standard-contact screen. `standard` gates the next step on the trial stage.
 * `loadWebView` reads a bundled HTML asset, widens its bottom padding, and loads it into a new
 * `WebView` handed to `WebClient`. `webViewLoaded` stops repeat loads; it changes only through
 * `setWebViewLoaded` and is reset in `onDestroyView`. `onViewCreated` registers `NavReceiver` for
 * the navigation-menu-closed broadcast, `onDestroyView` unregisters it, and `onCreateOptionsMenu`
 * also triggers `loadWebView`.
 */
package com.welrozo.mobilesecurity.synccontact.ui;

import android.support.v7.app.AppCompatActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import app.files.AppUtils;
import app.contact.picker.NavReceiver;
import app.contact.picker.WebClient;
import app.ui.listeners.PermissionFragment;
import app.ui.dialog.ViscDialogBuilder;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.net.UtilConnection;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import java.io.IOException;
import java.util.Locale;

/**
 * Shows code-scheme instructions and opens DetailStandardContactFragment when the standard button
 * is tapped and the date phase (AppUtils.getTrialStage) allows it.
 */
public class StandardContactFragment extends PermissionFragment {
    public static final String TAG = "StandardContactFragment";
    @Bind(R.id.layout_webview)
    public FrameLayout layoutWebView;
    public boolean webViewLoaded = false;

    public BroadcastReceiver navReceiver = new NavReceiver(this);

    public StandardContactFragment() {
    }

    @OnClick(R.id.btn_standard)
    public void standard() {
        int einfo = AppUtils.getTrialStage();
        // A negative stage shows a message dialog whose close button has no listener and returns
        // before anything is stored.
        if (einfo < 0) {
            ViscDialogBuilder builder = new ViscDialogBuilder(getActivity());
            builder.message = getString(R.string.backup_contact_stand_not_right_time);
            String closeText = getString(R.string.close);
            builder.positiveListener = null;
            builder.positiveText = closeText;
            ViscDialog alert = ViscDialog.create(builder);
            alert.show();
            return;
        }
        // The flag is stored only when the stage allows it, before the detail fragment is added.
        PrefsStore.storeValue("BACKUP_CONTACT_EXECUTE_STAND", true);

        AppUtils.addFragment((AppCompatActivity) getActivity(),
                new DetailStandardContactFragment(), true, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout's root must be a `FrameLayout`, or this cast throws `ClassCastException`.
        return (FrameLayout) inflater.inflate(R.layout.fragment_backup_contact_standard, null);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(navReceiver,
                new IntentFilter("com.welrozo.mobilesecurity.ACTION_NAVIGATION_MENU_CLOSED"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(navReceiver);
        // Resetting the flag lets the page load again when the view is recreated.
        webViewLoaded = false;
    }

    public static boolean isWebViewLoaded(StandardContactFragment fragment) {
        return fragment.webViewLoaded;
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setWebViewLoaded(
            StandardContactFragment fragment, boolean webViewLoaded) {
        fragment.webViewLoaded = webViewLoaded;
        return webViewLoaded;
    }

    public static void refreshWebView(StandardContactFragment fragment) {
        fragment.loadWebView();
    }

    public final void loadWebView() {
        // This method never sets the flag itself; it only reads it.
        if (webViewLoaded) {
            // only load once
            return;
        }

        // Truncated to an int; if `dpToPx` returns 140 on a screen of density 2.0, `adjust` is 70
        // and the padding becomes `padding-bottom: 70px`.
        int adjust = (int) (AppUtils.dpToPx(getActivity(), 70)
                / getActivity().getResources().getDisplayMetrics().density);
        String data = null;
        try {
            data = UtilConnection.
                    convertInputStreamToString(getActivity().getAssets().open("web/chuan_ma_vung.html"));
            // Only this exact substring is replaced; HTML without it is loaded unchanged.
            data = data.replace(
                    "padding-top: 15px; padding-bottom: 15px",
                    String.format(Locale.ENGLISH,
                            "padding-top: 15px; padding-bottom: %dpx", adjust));
        } catch (IOException e) {
            // If the asset cannot be read, `data` stays null and is still passed to the `WebView`.
            e.printStackTrace();
        }

        // Each call that gets past the guard builds a fresh `WebView`.
        WebView contentWebView = new WebView(getActivity());
        contentWebView.loadDataWithBaseURL(null, data, null, "utf-8", null);
        contentWebView.setWebViewClient(new WebClient(this, contentWebView));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Runs on every options-menu creation; once the flag is set, the call returns at once.
        loadWebView();
    }
}
