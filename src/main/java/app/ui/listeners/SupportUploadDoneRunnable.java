/*
 * Posted by SupportAppListLoader once its list is filled. It refreshes the fragment's adapter and
 * closes the loading progress dialog, and must therefore run on the UI thread.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.SupportUploadFragment;

public class SupportUploadDoneRunnable implements Runnable {

    public final SupportAppListLoader owner;

    public SupportUploadDoneRunnable(SupportAppListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.adapter.notifyDataSetChanged();
        SupportUploadFragment.getProgressDialog(owner.fragment).dismiss();
    }
}
