/*
 * Click handler that starts the intent chosen at bind time, either the installed app or its store
 * page, using the adapter's context.
 */
package app.velmetor;

import android.content.Intent;
import android.view.View;

public class OpenAppClickListener implements View.OnClickListener {
    public final Intent intent;
    public final AppAdapter adapter;
    public final SaleApp app;

    public OpenAppClickListener(AppAdapter adapter, Intent intent, SaleApp app) {
        this.adapter = adapter;
        this.intent = intent;
        this.app = app;
    }

    public void onClick(View v) {
        adapter.context.startActivity(intent);

        String err = "Moreapp-" + app.packageName;
    }
}
