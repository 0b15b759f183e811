/*
 * A Butter Knife click binding that calls the login fragment's forgotPassword on each click. The
 * debouncing base class drops clicks that follow too closely on an earlier one.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment$$ViewBinder;

public class AntiTheftForgotPasswordListener extends DebouncingOnClickListener {
    public final AntiTheftLoginFragment fragment;

    public AntiTheftForgotPasswordListener(AntiTheftLoginFragment$$ViewBinder viewBinder, AntiTheftLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        this.fragment.forgotPassword();
    }
}
