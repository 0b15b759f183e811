package app.upload;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import app.util2.AppUtils;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.connect.sslhandler.MSHostVerifier;
import com.welrozo.mobilesecurity.connect.sslhandler.MSX509Manager;

import javax.net.ssl.TrustManager;

public class NetworkDialog {
    static {
        TrustManager[] trustManagers = new TrustManager[]{new MSX509Manager()};
        new MSHostVerifier();
    }

    static public void setWifiEnabled2(Context context, boolean enabled) {
        WifiManager wifiManager;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(enabled);
    }

    public static void showNetworkDialogDefault(Context context) { showNetworkDialog(context, "al"); }

    public static void showNetworkDialog(Context context, String showNetworkDialog) {
        if ((Boolean) PrefsStore.getValueWithContext(showNetworkDialog, false, context)) {
            Dialog alert = new Dialog(context);
            alert.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            alert.setContentView(R.layout.dialog_config_network);
            alert.setCanceledOnTouchOutside(false);
            TextView tvContent = alert.findViewById(R.id.tv_content);
            tvContent.setText(context.getString(R.string.notification_this_feature_needs_turing_on_network));

            alert.findViewById(R.id.tv_3g).setOnClickListener(new MobileDataClickListener(context, alert));
            alert.findViewById(R.id.tv_wifi).setOnClickListener(new WifiClickListener(context, alert));

            CheckBox checkBox = alert.findViewById(R.id.cbAsk);
            checkBox.setOnCheckedChangeListener(new AskCheckedListener(showNetworkDialog));
            alert.findViewById(R.id.bt_negative).setOnClickListener(new DismissClickListener(alert));

            alert.show();
        } else AppUtils.showShortToast(context, R.string.toast_no_connection_please_turn_on_network);
    }

    static public void showNetworkDialogIfOffline(Context context, String task) {
        if ((Boolean) PrefsStore.getValue(task, true) && !AppUtils.isNetworkAvailable(context)) {
            showNetworkDialogDefault(context);
        } else
            AppUtils.showShortToast(context, R.string.toast_no_connection_please_turn_on_network);
    }
}
