/*
 * Forwards a tap on the request-code control to AntiTheftLoginFragment.requestCode, through the
 * debounced doClick inherited from DebouncingOnClickListener.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment$$ViewBinder;

public class AntiTheftRequestCodeClickListener extends DebouncingOnClickListener {
    public final AntiTheftLoginFragment target;

    public AntiTheftRequestCodeClickListener(AntiTheftLoginFragment$$ViewBinder finder, AntiTheftLoginFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.requestCode();
    }
}
