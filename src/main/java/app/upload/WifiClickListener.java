package app.upload;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import app.util2.AppUtils;


public final class WifiClickListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;

    public WifiClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openWifiSettings(context);
        dialog.dismiss();
    }
}
