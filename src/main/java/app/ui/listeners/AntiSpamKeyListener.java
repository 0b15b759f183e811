package app.ui.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;

public class AntiSpamKeyListener implements View.OnKeyListener {
    public final AntiSpamListFragment fragment;

    public AntiSpamKeyListener(AntiSpamListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // The fragment sets this listener only in select mode and removes it on leaving, so back is
        // consumed here only then. Select mode is left only when the mode is 1.
        if (this.fragment.adapter.mode == 1) {
            this.fragment.adapter.exitSelectMode();
        }
        return true;
    }
}
