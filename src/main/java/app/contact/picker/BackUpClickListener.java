package app.contact.picker;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.synccontact.ui.BackupContactFragment2;
import com.welrozo.mobilesecurity.synccontact.ui.BackupContactFragment2$$ViewBinder;

/**
 * Backup button, bound by the view binder; rapid repeat taps start one backup.
 */
public class BackUpClickListener extends DebouncingOnClickListener {
    public final BackupContactFragment2 fragment;

    public BackUpClickListener(BackupContactFragment2$$ViewBinder binder, BackupContactFragment2 target) {
        this.fragment = target;
    }

    @Override
    public void doClick(View view) {
        fragment.backUp();
    }
}
