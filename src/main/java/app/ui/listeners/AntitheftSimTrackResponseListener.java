/*
 * Handles the server reply to a SIM tracking on/off request. A reply with code 200 saves the
 * requested state as 1 or 0 under "qyr". Any other code shows a not-supported dialog and, if the
 * SIM tracking layout is present, switches the control off, disables it and shows the
 * not-supported note. Text that is not valid JSON, or that lacks an int "code", produces an
 * unknown-error toast instead.
 */
package app.ui.listeners;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import app.util2.AppUtils;
import app.ui.dialog.ViscDialogBuilder;
import app.util2.PrefsStore;
import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class AntitheftSimTrackResponseListener implements AntitheftInputFragment.SimTrackCallback {

    public final AntitheftInputFragment fragment;
    /**
     * The state that was requested; it is saved only when the server accepts it.
     */
    public final boolean on;

    public AntitheftSimTrackResponseListener(AntitheftInputFragment fragment, boolean on) {
        this.fragment = fragment;
        this.on = on;
    }

    @Override
    public void onResponse(String responseString) {
        try {
            JSONObject responseJson = new JSONObject(responseString);
            int code = responseJson.getInt("code");
            if (code == 200) {
                // For example, on == true with code 200 stores 1, and on == false stores 0.
                int value = on ? 1 : 0;
                PrefsStore.storeValueWithContext("qyr", value, fragment.getActivity());
            } else {
                // Server does not support SIM tracking: tell the user and disable the switch
                ViscDialogBuilder builder = new ViscDialogBuilder(fragment.getActivity());
                builder.setTitle(R.string.antitheft_config_sim_track);
                builder.setMessage(R.string.antitheft_config_sim_track_dialog_not_support);
                builder.setPositiveButton(R.string.close, null);

                ViscDialog dialog = ViscDialog.create(builder);
                dialog.show();

                // This check covers screens where the SIM tracking views are absent. Without it,
                // findViewById would return null and the cast and calls below would throw.
                if (fragment.getActivity().findViewById(R.id.layout_sim_track) != null) {
                    SwitchCompat swSimTrack = (SwitchCompat) fragment.getActivity().findViewById(R.id.cb_sim_track);
                    fragment.getActivity().findViewById(R.id.tv_simtrack_not_suppport).setVisibility(View.VISIBLE);
                    AntitheftInputFragment.setSwitchCheckedFromFragment(fragment, swSimTrack, false);
                    // Disabling the switch after unchecking it stops the user from turning it back
                    // on.
                    swSimTrack.setEnabled(false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showShortToast(fragment.getActivity(), R.string.register_unknown_error);
        }
    }
}
