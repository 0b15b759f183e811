package app.ui.listeners;

import android.content.Intent;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.dialog.Dialog;

/**
 * Opens the Dialog activity with the "instruction" title and a text that has the app name, wrapped
 * in bold tags, placed into the instruction_dont_disturb string.
 */
public class InstructionDialogTask implements Runnable {
    public final PermissionWarningFragment fragment;

    public InstructionDialogTask(PermissionWarningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Intent intent = new Intent(fragment.getActivity(), Dialog.class);
        // NEW_TASK lets the dialog start as its own task, and EXCLUDE_FROM_RECENTS keeps it off
        // the recent-apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("title", fragment.getString(R.string.instruction));
        String appName = "<b>" + fragment.getString(R.string.app_name) + "</b>";
        intent.putExtra("content", fragment.getString(R.string.instruction_dont_disturb, appName));
        fragment.startActivity(intent);
    }
}
