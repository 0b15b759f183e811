/*
 * On any broadcast, refreshes two navigation menu labels, the SMS firewall item and the anti-spam
 * item, from counts kept in the preference store. Each label uses its plain string when its count
 * is zero or less, and a numbered string when the count is positive. The numbered string is parsed
 * as HTML, so the resource can style the number.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.MSActivity;

public class NavMenuCountReceiver extends BroadcastReceiver{

    public final MSActivity activity;

    public NavMenuCountReceiver(MSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The stored value is cast to int, with 0 as the default passed to the store; any value of
        // 0 or below picks the plain label.
        int newFirewallCount = (int) PrefsStore.getValueWithContext("NEW_SMS_FIREWALL_COUNT", 0, this.activity);
        String alroTec;
        if (newFirewallCount > 0) {
            alroTec = this.activity.getString(R.string.nav_menu_sms_firewall_with_number, newFirewallCount);
            ((TextView) MSActivity.getNavMenuView(this.activity).findViewById(R.id.tv_menu_sms_firewall)).setText(Html.fromHtml(alroTec));
        } else {
            alroTec = this.activity.getString(R.string.nav_menu_sms_firewall);
            ((TextView) MSActivity.getNavMenuView(this.activity).findViewById(R.id.tv_menu_sms_firewall)).setText(alroTec);
        }

        // The same rule applies here: a stored 3 gives the numbered anti-spam text with 3, parsed
        // as HTML, while 0 gives the plain text.
        int newSmsSpamCount = (int) PrefsStore.getValueWithContext("NEW_SPAM_SMS_COUNT", 0, this.activity);
        String antiSpam;
        if (newSmsSpamCount > 0) {
            antiSpam = this.activity.getString(R.string.nav_menu_anti_spam_with_number, newSmsSpamCount);
            ((TextView) MSActivity.getNavMenuView(this.activity).findViewById(R.id.tv_menu_anti_spam)).setText(Html.fromHtml(antiSpam));
        } else {
            antiSpam = this.activity.getString(R.string.nav_menu_anti_spam);
            ((TextView) MSActivity.getNavMenuView(this.activity).findViewById(R.id.tv_menu_anti_spam)).setText(antiSpam);
        }
    }
}
