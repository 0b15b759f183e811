package app.ui.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginFragment;

public class AntiTheftLoginEditorListener
implements TextView.OnEditorActionListener {
    public final AntiTheftLoginFragment fragment;

    public AntiTheftLoginEditorListener(AntiTheftLoginFragment antiTheftLoginFragment) {
        this.fragment = antiTheftLoginFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int n, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE
        if (n != 6) return false;
        this.fragment.login();
        // Returns false even after login(), so the editor's default handling of the action still
        // runs.
        return false;
    }
}
