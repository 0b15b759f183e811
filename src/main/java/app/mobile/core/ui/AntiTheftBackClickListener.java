package app.mobile.core.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment$$ViewBinder;

/**
 * Debounced click that takes the login fragment back to its login form. The view binder argument
 * is not kept.
 */
public class AntiTheftBackClickListener extends DebouncingOnClickListener {
    public final AntiTheftLoginFragment fragment;

    public AntiTheftBackClickListener(AntiTheftLoginFragment$$ViewBinder viewBinder, AntiTheftLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        this.fragment.back();
    }
}
