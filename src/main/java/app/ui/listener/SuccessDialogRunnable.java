/*
 * Runnable that shows a dialog with the password-change success message. Its OK button uses a
 * BackPressedDialogListener that presses back on the activity. The activity comes from the owner
 * thread's fragment when the runnable runs, not when it is built.
 */
package app.ui.listener;

import app.ui.dialog.ViscDialogBuilder;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;
import com.welrozo.mobilesecurity.ui.view.ChangePasswordFragment;

public class SuccessDialogRunnable implements Runnable {
    public final ChangePasswordFragment.PasswordChangeThread owner;

    public SuccessDialogRunnable(ChangePasswordFragment.PasswordChangeThread owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        ViscDialogBuilder builder = new ViscDialogBuilder(this.owner.fragment.getActivity());
        builder.setMessage(R.string.change_pass_success);
        builder.setPositiveButton(R.string.ok, new BackPressedDialogListener(this));
        ViscDialog.create(builder).show();
    }
}
