package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import app.security.center.model.DisplayItem;
import app.security.center.model.FeedItem;
import app.security.center.ui.SecurityDetailFragment;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.security_center.GetSecurityAlertService;
import com.welrozo.mobilesecurity.security_center.GetSecurityNewsService;
import com.welrozo.mobilesecurity.security_center.ui.SecurityCenterFragment;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** M16: the security centre fetches the server's news and alerts into its list, filters important news, opens a news page. */
    @Test
    public void serverNewsListedAndOpened() throws Exception {
        BackgroundTestbed.setUp();
        MSActivity main = BackgroundTestbed.open("ACTION_OPEN_SECURITY_CENTER_NEWS");
        SecurityCenterFragment centre = BackgroundTestbed.shown(main, SecurityCenterFragment.class);
        // Both were started on opening; the list reloads on news at most once a second.
        Intent news = null, alerts = null;
        for (Intent i; (i = shadowOf(BackgroundTestbed.app).getNextStartedService()) != null; ) {
            if (GetSecurityNewsService.class.getName().equals(i.getComponent().getClassName())) news = i;
            if (GetSecurityAlertService.class.getName().equals(i.getComponent().getClassName())) alerts = i;
        }
        BackgroundTestbed.run(GetSecurityAlertService.class, alerts);
        ContactsTestbed.idle();
        Thread.sleep(1100);
        BackgroundTestbed.run(GetSecurityNewsService.class, news);
        ContactsTestbed.until(() -> titles(centre).contains("Fake top-up messages"));
        assertTrue(titles(centre).toString(), titles(centre).containsAll(List.of("New SMS fraud wave", "Check app permissions")));
        RecyclerView list = centre.recyclerView;
        // The news header's filter shows important news only, and is kept.
        layOut(list).findViewHolderForAdapterPosition(centre.visibleItems.indexOf(centre.newsHeader)).itemView.findViewById(R.id.ib_importance).performClick();
        assertTrue(titles(centre).contains("Check app permissions") && !titles(centre).contains("Fake top-up messages"));
        assertTrue((Boolean) PrefsStore.getValueWithContext("quw", false, BackgroundTestbed.app));
        layOut(list).findViewHolderForAdapterPosition(centre.visibleItems.indexOf(centre.newsHeader)).itemView.findViewById(R.id.ib_importance).performClick();
        int row = titles(centre).indexOf("Fake top-up messages");
        layOut(list).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.layout_child).performClick();
        ContactsTestbed.idle();
        SecurityDetailFragment detail = BackgroundTestbed.shown(main, SecurityDetailFragment.class);
        WebView page = detail.getView().findViewById(R.id.webiew);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("double top-up"));
    }

    /** Laid out on a tall screen: every row has its view. */
    static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list;
    }

    /** Titles of the rows shown, by adapter position (non-feed rows as ""). */
    static List<String> titles(SecurityCenterFragment centre) {
        List<String> out = new ArrayList<>();
        for (DisplayItem i : centre.visibleItems) out.add(i instanceof FeedItem ? String.valueOf(((FeedItem) i).title) : "");
        return out;
    }
}
