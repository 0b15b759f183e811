/*
 * Shows a scan report dialog when a SCAN_FINISHED broadcast arrives while neither the scan screen
 * nor the resolve screen is showing. The dialog's icon, button and text depend on the number of
 * detected problems in the "ad" extra. Its button gets a ResolveDialogClickListener that opens the
 * resolve flow.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.MSActivity;
import com.welrozo.mobilesecurity.ui.ResolveFragment;
import com.welrozo.mobilesecurity.ui.ScanVirusFragment;
import com.welrozo.mobilesecurity.ui.dialog.ReportScanDialog;

public class MSActivityScanFinishedReceiver extends BroadcastReceiver {
    public final MSActivity activity;

    public MSActivityScanFinishedReceiver(MSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("com.welrozo.mobilesecurity.SCAN_FINISHED".equals(action)) {
                ScanVirusFragment superScanFragment = (ScanVirusFragment) activity.getSupportFragmentManager().findFragmentByTag(ScanVirusFragment.class.getName());
                ResolveFragment resolveFragment = (ResolveFragment) activity.getSupportFragmentManager().findFragmentByTag(ResolveFragment.class.getName());
                // Each fragment must be missing or not visible, so the dialog appears only when
                // the user is away from both screens.
                if ((superScanFragment == null || !superScanFragment.isVisible()) && (resolveFragment == null || !resolveFragment.isVisible())) {
                    // A missing count defaults to 0, which shows the safe result.
                    int totalDanger = intent.getIntExtra("ad", 0);
                    ReportScanDialog builder = new ReportScanDialog(activity);
                    builder.ivState.setImageResource(totalDanger == 0 ? R.drawable.ic_scan_safe_small : R.drawable.ic_scan_unsafe_small);
                    // The positive button leads to resolving, so it is hidden when there is
                    // nothing to resolve.
                    builder.btPositive.setVisibility(totalDanger == 0 ? View.GONE : View.VISIBLE);
                    String scanEnding = builder.context.getString(R.string.scan_ending);
                    CharSequence content;
                    if (totalDanger == 0) {
                        content = builder.context.getString(R.string.scan_safe);
                    } else {
                        String report = totalDanger + "";
                        Spannable spReport = new SpannableString(report);
                        // The count is drawn 1.5 times larger and in red.
                        spReport.setSpan(new RelativeSizeSpan(1.5f), 0, spReport.length(), 0);
                        spReport.setSpan(new ForegroundColorSpan(Color.RED), 0, spReport.length(), 0);
                        // The number is spliced into the text in place of its "%d" placeholder
                        String detectProblemWithNumber = builder.context.getString(R.string.scan_detect_problem_with_number);
                        int idxDetect = detectProblemWithNumber.indexOf("%d");
                        // For a template such as "Found %d issues" and a count of 3, idxDetect is
                        // 6, giving "Found " + the styled "3" + " issues". Adding 2 skips the two
                        // placeholder characters.
                        content = TextUtils.concat(detectProblemWithNumber.substring(0, idxDetect), spReport, detectProblemWithNumber.substring(idxDetect + 2, detectProblemWithNumber.length()));
                    }
                    // The result has the scan-ending line first, then a line break, then the safe
                    // message or the problem count.
                    content = TextUtils.concat(scanEnding, "\n", content);
                    Spannable spContent = new SpannableString(content);
                    builder.tvContent.setText(spContent);
                    builder.clickListener = new ResolveDialogClickListener(this);
                    builder.show();
                }
            }
        }
    }
}
