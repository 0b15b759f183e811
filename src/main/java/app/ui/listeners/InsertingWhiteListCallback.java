/*
 * Holds the anti-spam list fragment so it can serve as the white-list dialog's callback; it
 * declares nothing beyond the constructor.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;
import com.welrozo.mobilesecurity.ui.dialog.InsertingWhiteListDialog;

public class InsertingWhiteListCallback implements InsertingWhiteListDialog.WhiteListCallback {
    public final AntiSpamListFragment fragment;

    public InsertingWhiteListCallback(AntiSpamListFragment fragment) {
        this.fragment = fragment;
    }
}
