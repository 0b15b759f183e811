/*
 * Save handler of the edit dialog on the standard contact detail screen. It copies the entered
 * text into the item, redraws only that row, then closes the dialog.
 */
package app.contact.picker;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.files.ContactItem;

import com.welrozo.mobilesecurity.synccontact.ui.DetailStandardContactFragment;

public class RenameContactListener implements View.OnClickListener {
    public final ContactItem model;
    public final EditText editName;
    public final int position;
    public final Dialog dialog;
    public final DetailStandardContactFragment fragment;

    public RenameContactListener(DetailStandardContactFragment fragment, ContactItem model, EditText editName, int position, Dialog dialog) {
        this.fragment = fragment;
        this.model = model;
        this.editName = editName;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The text is written to the model's changedTime field as is, with no trimming or empty
        // check, so a blank entry is stored as "".
        model.changedTime = editName.getText().toString();
        // notifyItemChanged redraws just this position instead of the whole list.
        DetailStandardContactFragment.getAdapter(fragment).notifyItemChanged(position);
        dialog.dismiss();
    }
}
