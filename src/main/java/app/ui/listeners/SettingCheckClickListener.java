/*
 * Click handler for the "hide notification" setting row. It flips the checkbox and saves the new
 * state under "nj". When hiding, it removes the main notification only if the database has no
 * non-ignored issues and "aj" is false. When showing, it rebuilds the notification from the scan
 * state.
 */
package app.ui.listeners;

import android.database.Cursor;
import android.view.View;

import app.data.scan.MalwareDatabase;
import app.notify.NotificationBuilder;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antimalware.SuperScanService;
import com.welrozo.mobilesecurity.ui.ScanVirusFragment;
import com.welrozo.mobilesecurity.ui.SettingFragment;

public class SettingCheckClickListener implements View.OnClickListener {
  public final SettingFragment fragment;

  public SettingCheckClickListener(SettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // The row handles the click itself, so the checkbox is flipped here, not by its own touch
    // handling.
    boolean isChecked = !fragment.cbHideNoti.isChecked();
    fragment.cbHideNoti.setChecked(isChecked);
    PrefsStore.storeValueWithContext("nj", isChecked, fragment.getActivity());
    if (isChecked) {
      // "aj" defaults to true when unset and is read as a Boolean.
      boolean anyScan = (Boolean) PrefsStore.getValue("aj", true);
      MalwareDatabase database = MalwareDatabase.getInstance();
      // Only whether a first row exists matters; the cursor is closed before the database, and a
      // null cursor counts as no issues.
      Cursor cursor = database.queryNonIgnoredIssues(database.openDatabase());
      boolean hasIssue = false;
      if (cursor != null) {

        if (cursor.moveToFirst()) {
          hasIssue = true;
        }
        cursor.close();
      }
      database.closeDatabase();

      if (!hasIssue && !anyScan) {
        SuperScanService.removeMainNotification(fragment.getActivity());
      }
    } else {
      NotificationBuilder builder = new NotificationBuilder(fragment.getActivity());
      boolean anyScan = (Boolean) PrefsStore.getValue("aj", true);
      // If "aj" is true, the text asks for a first scan and the notification can be swiped away.
      // Otherwise it shows the issue count and is ongoing.
      if (anyScan) {
        String content = fragment.getActivity().getString(R.string.scan_first);
        builder.builder.setContentText(content);
        builder.setOngoing(false);
      } else {
        int problems = ScanVirusFragment.countValidIssues(fragment.getActivity());
        String content;
        if (problems == 0) {
          content = fragment.getActivity().getString(R.string.scan_safe);
        } else {
          // For example, 3 valid issues fill the format with 3; 0 issues uses the safe text.
          content = fragment.getActivity().getString(R.string.scan_finish_with_number_problem, problems);
        }
        builder.builder.setContentText(content);
        builder.setOngoing(true);
      }
      builder.show();
    }
  }
}
