package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.persistence.room.Room;
import android.content.Intent;
import android.os.AsyncTask;

import app.velmetor.SaleApp;
import com.welrozo.mobilesecurity.velmetor.SaleAppDatabase;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;
import com.welrozo.mobilesecurity.velmetor.SaleAppFragment;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PartnerTest {
    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** M22: "more apps" lists the partner apps from the server, keeps them in its Room DB, and offers each in the market. */
    @Test
    public void moreAppsListedKeptAndOffered() throws Exception {
        BackgroundTestbed.setUp();
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR); // Room refuses the main thread
        MSActivity main = BackgroundTestbed.open("ACTION_SCAN_ALL");
        main.findViewById(R.id.layout_menu_more_app).performClick();
        SaleAppFragment more = BackgroundTestbed.shown(main, SaleAppFragment.class);
        ContactsTestbed.until(() -> more.adapter.getItemCount() == 2 && more.viewAnimator.getDisplayedChild() == 1);
        assertEquals(1, more.viewAnimator.getDisplayedChild());
        SaleApp[] kept = Executors.newSingleThreadExecutor().submit((Callable<SaleApp[]>) () ->
                Room.databaseBuilder(BackgroundTestbed.app, SaleAppDatabase.class, "SaleApp").build().getSaleAppDao().getAllSaleApps()).get();
        assertEquals(2, kept.length);
        assertTrue(new File(kept[0].iconPath).length() > 0);
        more.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_action).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.welrozo.applock", market.getDataString());
    }
}
