package com.welrozo.mobilesecurity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.scan2.MalwareScanner;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antimalware.ScanTestbed;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** S9: the user puts a found file on the ignore list from the issue list; it stops counting, also on the next scan. */
@RunWith(RobolectricTestRunner.class)
public class IgnoreThreatTest {

    @Test
    public void ignoredFileLeavesTheIssueList() throws Exception {
        Application app = ScanTestbed.setUp(true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File file = ScanTestbed.badFile(app, "bad.bin", "bad", "Test.Bad");
        MalwareScanner.scanFile(app, file.getPath(), "", 1);
        assertEquals(1, ScanVirusFragment.countValidIssues(app));

        MSActivity main = Robolectric.buildActivity(MSActivity.class,
                new Intent(app, MSActivity.class).setAction("com.welrozo.mobilesecurity.ACTION_OPEN_RESOLVE_ISSUE")).setup().get();
        idle();
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.lv_resolve_issues);
        list.expandGroup(1); // the file threats
        idle();
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
            if (list.getChildAt(i).findViewById(R.id.ibMenu) != null && "bad.bin".equals(String.valueOf(title.getText()))) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull("the threat is listed", row);
        row.findViewById(R.id.ibMenu).performClick();
        idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView();
        menu.performItemClick(null, 2, menu.getAdapter().getItemId(2)); // "add to ignore list"
        idle();

        assertEquals("2", MalwareScanner.findIssue(file.getPath())[1]);
        assertEquals(0, ScanVirusFragment.countValidIssues(app));
        assertTrue("a new scan keeps it ignored", MalwareScanner.scanFile(app, file.getPath(), "", 1).clean);
        assertEquals(0, ScanVirusFragment.countValidIssues(app));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
