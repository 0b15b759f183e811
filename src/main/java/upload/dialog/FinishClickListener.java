/*
 * Click handler that closes the UploadSuspicious activity it was built with.
 */
package upload.dialog;

import android.view.View;

import com.welrozo.mobilesecurity.support.UploadSuspicious;

public class FinishClickListener implements View.OnClickListener {

    public final UploadSuspicious activity;

    public FinishClickListener(UploadSuspicious activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
