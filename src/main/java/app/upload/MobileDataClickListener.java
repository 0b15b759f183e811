package app.upload;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import app.util2.AppUtils;


public final class MobileDataClickListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;

    public MobileDataClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) { AppUtils.openDataUsageSettings(context); dialog.dismiss(); }
}
