/*
 * Runnable that opens the app's Dialog activity with an instruction title and the accessibility
 * instruction text. The app name in that text is wrapped in bold tags.
 */
package app.ui.listeners;

import android.content.Intent;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;
import com.welrozo.mobilesecurity.ui.dialog.Dialog;

public class ShowAccessibilityInstructionTask implements Runnable {

  public final AntitheftInputFragment fragment;

  public ShowAccessibilityInstructionTask(AntitheftInputFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    Intent instructionIntent = new Intent(fragment.getActivity(), Dialog.class);
    // NEW_TASK and EXCLUDE_FROM_RECENTS open the instruction in a task of its own that does not
    // appear in the recent apps list.
    instructionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    instructionIntent.putExtra("title",
        fragment.getString(R.string.instruction));
    // The app label is wrapped in HTML b tags before it is substituted into the instruction string
    // as a format argument.
    String strongTextAppLabel = "<b>"+ fragment.getString(R.string.app_name) + "</b>";
    instructionIntent.putExtra("content",
        fragment.getString(R.string.instruction_accessibility,
            strongTextAppLabel));
    fragment.startActivity(instructionIntent);
  }
}
