/*
 * Receives item clicks on the upload list and performs no action. The fragment passed to the
 * constructor is not stored.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.welrozo.mobilesecurity.ui.SupportUploadFragment;

public class SupportUploadItemClickListener implements AdapterView.OnItemClickListener {
    public SupportUploadItemClickListener(SupportUploadFragment fragment) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
