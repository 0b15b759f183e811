/*
 * Handles the upload button by network state. With no Wi-Fi or mobile connection, it shows the
 * network settings dialog. On Wi-Fi it uploads at once through UploadSuspicious.sendFrom. On
 * mobile data only, it first shows a warning dialog: the yes button goes to YesDialogListener,
 * which sends, and the neutral no button goes to NoDialogListener, which does nothing.
 */
package upload.dialog;

import android.view.View;

import app.util2.AppUtils;
import app.ui.dialog.ViscDialogBuilder;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.support.UploadSuspicious;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class UploadClickListener implements View.OnClickListener {

    public final UploadSuspicious activity;

    public UploadClickListener(UploadSuspicious activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isWifiOrMobileConnected(activity)) {
            app.files.AppUtils.createNetworkConfigDialog(activity);
            return;
        }

        // Reached only when some connection exists; anything other than Wi-Fi is treated as mobile
        // data and needs confirmation.
        if (AppUtils.isWifiConnected(activity)) {
            UploadSuspicious.sendFrom(activity);
            return;
        }

        ViscDialogBuilder builder = new ViscDialogBuilder(activity);
        builder.title = activity.getString(R.string.warning);
        builder.message = activity.getString(R.string.upload_3g_question);
        builder.dontAskAgainChecked = true;

        final String yesString = activity.getString(R.string.yes);
        builder.positiveListener = new YesDialogListener(this);
        builder.positiveText = yesString;

        final String noString = activity.getString(R.string.no);
        builder.neutralListener = new NoDialogListener(this);
        builder.neutralText = noString;

        ViscDialog dialog = ViscDialog.create(builder);
        dialog.show();
    }
}
