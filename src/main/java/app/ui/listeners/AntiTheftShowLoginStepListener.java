/*
 * A Butter Knife click binding that moves the login fragment to step 1 by calling showStep(1). The
 * debouncing base class drops clicks that arrive too soon after an earlier one.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment$$ViewBinder;

public class AntiTheftShowLoginStepListener extends DebouncingOnClickListener {
    public final AntiTheftLoginFragment fragment;

    public AntiTheftShowLoginStepListener(AntiTheftLoginFragment$$ViewBinder viewBinder, AntiTheftLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        this.fragment.showStep(1);
    }
}
