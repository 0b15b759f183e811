/*
 * Handles the send click on the second change-number screen in the same way. It requires a chosen
 * contact and non-empty notification text. It then sends directly unless skipSentLog is set on API
 * 19 or later and this app is not the default SMS app; in that case a dialog asks the user to make
 * it the default.
 */
package app.contact.picker;

import android.os.Build;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.View;

import app.ui.dialog.ViscDialogBuilder;
import app.util2.AppUtils;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.synccontact.ui.ChangeNumberFragmentv2;
import com.welrozo.mobilesecurity.synccontact.ui.ChangeNumberFragmentv2$$ViewBinder;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class ChangeNumberV2ClickListener extends DebouncingOnClickListener {
    public final ChangeNumberFragmentv2 fragment;

    /**
     * Only the target fragment is stored; the binder is ignored.
     */
    public ChangeNumberV2ClickListener(ChangeNumberFragmentv2$$ViewBinder binder, ChangeNumberFragmentv2 target) {
        this.fragment = target;
    }

    @Override
    public void doClick(View view) {
        // With no contacts chosen, a toast is shown and nothing else is checked.
        if (fragment.contacts.isEmpty()) {
            AppUtils.showShortToast(fragment.getActivity(), R.string.changenumber_chose_number_empty);
            return;
        }
        if (TextUtils.isEmpty(fragment.edtNotificationContent.getText().toString())) {
            AppUtils.showShortToast(fragment.getActivity(), R.string.changenumber_notification_content_empty);
        } else if (!fragment.skipSentLog || Build.VERSION.SDK_INT < 19 || fragment.getActivity().getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(fragment.getActivity()))) {
            fragment.sendMessages();
        } else if (Build.VERSION.SDK_INT >= 19) {
            // This app has to be the default SMS app before sending
            ViscDialogBuilder dialogBuilder = new ViscDialogBuilder(fragment.getActivity());
            dialogBuilder.setMessage(R.string.changenumber_request_default_sms);
            // OK hands control to DefaultSmsAppCallback with this fragment; cancel has no listener
            // attached.
            dialogBuilder.setPositiveButton(R.string.ok, new DefaultSmsAppCallback(fragment));
            dialogBuilder.setNeutralButton(R.string.cancel, null);
            ViscDialog.create(dialogBuilder).show();
        }
    }
}
