package app.util2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class RightActionListener implements View.OnClickListener {

    public final Context context;
    public final Dialog dialog;

    /**
     * The context is kept for opening settings. The dialog closes after the settings screen is
     * launched.
     */
    public RightActionListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openWifiSettings(context);
        dialog.dismiss();
    }
}
