package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ConfigLoader;
import app.context.LocaleHelper;
import app.util2.PrefsStore;

/** M7: the drawer shows the user and the new-spam badge; a menu item opens its screen and takes the highlight. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void menuItemOpensItsScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Registered on this phone, as MSActivityTest sets it up.
        PrefsStore.storeValueWithContext("show_policy", 1, app);
        PrefsStore.storeValueWithContext("id", 1, app);
        PrefsStore.storeValueWithContext("dr", true, app);
        PrefsStore.storeValueWithContext("ha", "84987654321", app);
        PrefsStore.storeValueWithContext("fd", MSTelephony.getImei(app), app);
        PrefsStore.storeValueWithContext("NEW_SPAM_SMS_COUNT", 3, app);
        LocaleHelper.saveStoredOperator(app, "VN");
        ConfigLoader.loadEdition(app, "viettel");
        MSActivity main = Robolectric.buildActivity(MSActivity.class, new Intent(app, MSActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("0987654321", ((TextView) main.findViewById(R.id.tv_user)).getText().toString().replaceAll("\\D", ""));
        assertTrue(((TextView) main.findViewById(R.id.tv_menu_anti_spam)).getText().toString().contains("3"));
        main.findViewById(R.id.layout_menu_settings).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof SettingFragment);
        assertEquals(ContextCompat.getColor(app, R.color.nav_menu_item_selected),
                ((ColorDrawable) main.findViewById(R.id.layout_menu_settings).getBackground()).getColor());
    }
}
