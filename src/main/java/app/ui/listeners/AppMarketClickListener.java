package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.config.ConfigLoader;
import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.SFiveBrowserFragment;
import com.welrozo.mobilesecurity.ui.SFiveBrowserFragment$$ViewBinder;

public class AppMarketClickListener
extends DebouncingOnClickListener {
    public final SFiveBrowserFragment fragment;

    public AppMarketClickListener(SFiveBrowserFragment$$ViewBinder viewBinder, SFiveBrowserFragment sFiveBrowserFragment) {
        this.fragment = sFiveBrowserFragment;
    }

    @Override
    public void doClick(View view) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and that null selects the store route below.
        Intent intent = this.fragment.getActivity().getPackageManager().getLaunchIntentForPackage(ConfigLoader.config.saleSfivePkg);
        // Open the store page when the package has no launch intent
        intent = intent != null ? intent : new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("market://details?id=").append(ConfigLoader.config.saleSfivePkg).toString()));
        this.fragment.getActivity().startActivity(intent);
    }
}
