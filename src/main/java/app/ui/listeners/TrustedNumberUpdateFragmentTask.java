/*
 * Runnable that sets the gt preference flag and then asks AntiTheftController to push the trusted
 * numbers, both using the input fragment's activity; run() does the two steps in that order on
 * whatever thread executes it.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.antitheft.services.AntiTheftController;
import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;

import app.util2.PrefsStore;

public class TrustedNumberUpdateFragmentTask implements Runnable {
    public final AntitheftInputFragment fragment;

    public TrustedNumberUpdateFragmentTask(AntitheftInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PrefsStore.storeValueWithContext("gt", true, this.fragment.getActivity());
        AntiTheftController.trustedNumberUpdate(this.fragment.getActivity());
    }
}
