package app.util2;

import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogCallback;

public final class NoOpDialogListener implements ViscDialogCallback {
    /**
     * Does nothing on close, for callers that must supply a callback.
     */
    @Override
    public void onDialogClosed(ViscDialog dialog) {}
}
