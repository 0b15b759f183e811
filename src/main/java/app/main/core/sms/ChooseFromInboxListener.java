package app.main.core.sms;

import android.content.Intent;
import android.view.View;

import com.welrozo.mobilesecurity.ui.LastNumberInboxChooser;

/**
 * Opens the inbox sender chooser in place of the dialog. The picked numbers come back to the list
 * fragment's onActivityResult under request code 1211.
 */
public class ChooseFromInboxListener implements View.OnClickListener {

    public final AntiSpamNumberDialog dialog;

    public ChooseFromInboxListener(AntiSpamNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.fragment.startActivityForResult(new Intent(dialog.context, LastNumberInboxChooser.class), 1211);
        dialog.dismiss();
    }
}
