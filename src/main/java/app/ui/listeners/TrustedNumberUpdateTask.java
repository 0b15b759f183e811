/*
 * Runnable started by SaveTrustedNumbersListener on a new thread; it sets the gt flag and then
 * calls trustedNumberUpdate with the activity of the listener's fragment.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.antitheft.services.AntiTheftController;

import app.util2.PrefsStore;

public class TrustedNumberUpdateTask implements Runnable {
    public final SaveTrustedNumbersListener owner;

    public TrustedNumberUpdateTask(SaveTrustedNumbersListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PrefsStore.storeValueWithContext("gt", true, this.owner.fragment.getActivity());
        AntiTheftController.trustedNumberUpdate(this.owner.fragment.getActivity());
    }
}
