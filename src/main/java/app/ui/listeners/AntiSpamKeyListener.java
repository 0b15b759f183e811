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
        // 4 = KeyEvent.KEYCODE_BACK
        if (keyCode != 4) {
            return false;
        }
        // Back is always consumed by this view, even outside select mode. Select mode is left only
        // when the mode is 1.
        if (this.fragment.adapter.mode == 1) {
            this.fragment.adapter.exitSelectMode();
        }
        return true;
    }
}
