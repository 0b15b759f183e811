/*
 * On a click, closes the navigation drawer if there is one and shows a logout confirmation dialog.
 * Its OK button runs LogoutConfirmListener and its cancel button has no callback.
 */
package app.ui.listeners;

import android.view.Gravity;
import android.view.View;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.MSActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

public class LogoutClickListener implements View.OnClickListener {

    public final MSActivity activity;

    public LogoutClickListener(MSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The drawer layout can be null, so it is checked before closing the start-edge drawer.
        if (activity.getDrawerLayout() != null) {
            activity.getDrawerLayout().closeDrawer(Gravity.START);
        }

        ViscDialogBuilder builder = new ViscDialogBuilder(activity);
        builder.message = activity.getString(R.string.question_logout);
        String cancelText = activity.getString(R.string.cancel);
        // Cancel is the neutral button, with a null listener.
        builder.neutralListener = null;
        builder.neutralText = cancelText;
        String okText = activity.getString(R.string.ok);
        // The confirm callback holds this listener so it can reach the activity when OK is
        // pressed.
        builder.positiveListener = new LogoutConfirmListener(LogoutClickListener.this);
        builder.positiveText = okText;
        ViscDialog.create(builder).show();
    }
}
