/*
 * Runs once to store true under the preference key "ni" through PrefsStore.
 */
package app.scan2;

import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.antimalware.GenSignatureService;

public class EnableFlagTask implements Runnable {
    public EnableFlagTask(GenSignatureService.SignatureThread thread) {
        super();
    }

    public void run() {
        PrefsStore.storeValue("ni", true);
    }
}
