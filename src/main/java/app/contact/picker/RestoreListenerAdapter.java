/*
 * Wraps a RestoreTask as a RecordCallback. It declares no methods of its own and only stores the
 * task it is given.
 */
package app.contact.picker;

import sync.restore.view.RecordCallbackHolder;

import com.welrozo.mobilesecurity.synccontact.ui.RestoreContactFragment2;

public class RestoreListenerAdapter implements RecordCallbackHolder.RecordCallback {
    public final RestoreContactFragment2.RestoreTask callbacks;

    public RestoreListenerAdapter(RestoreContactFragment2.RestoreTask task) {
        super();
        this.callbacks = task;
    }
}
