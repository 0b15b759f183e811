/*
 * Fragment with one on/off switch whose state is changed only through a background service, not by
 * the tap itself. A tap is checked against the pro-feature lock and network state, then starts
 * ChangeAlroTecService with the requested state, puts the switch back and shows a blocking
 * progress dialog. The result is expected as a local broadcast to resultReceiver, registered in
 * onViewCreated and unregistered in onDestroyView. setSwitchChecked changes the check with the
 * listener detached, so changes made from code never re-enter onCheckedChanged. Static helpers let
 * outside code update the switch, dismiss the dialog and read isSwitchOff and callback.
 */
package com.welrozo.mobilesecurity.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import app.license.FeatureGate;
import app.config.ProFeature;
import app.ui.listeners.PermissionFragment;
import app.ui.listeners.AlroTecResponseReceiver;
import app.ui.listeners.AlroTecLinkSpan;
import app.upload.NetworkDialog;
import app.util2.PrefsStore;
import app.util2.AppUtils;
import app.util2.TrialManager;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.alrotec.ChangeAlroTecService;

/**
 * Fragment for controlling SMS Firewall feature
 */
public class AlroTecSetting extends PermissionFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * The listener is attached only through setSwitchChecked, so taps reach onCheckedChanged only
     * after the first call to it in onViewCreated.
     */
    @Bind(R.id.sw_onoff) public SwitchCompat swOnOff;
    /**
     * Set at the end of onCheckedChanged to the inverse of the requested state and read through
     * getSwitchOff; the locked-feature path returns before it is updated.
     */
    public boolean isSwitchOff = false;
    /**
     * Holds at most one dialog: onCheckedChanged dismisses any earlier one before replacing it,
     * and dismissProgressDialog clears it.
     */
    public ProgressDialog progressDialog;

    public interface Callback {

    }

    public Callback callback;

    /**
     * Created once per fragment instance with a reference to it, so each registration in
     * onViewCreated has a matching unregistration in onDestroyView.
     */
    public BroadcastReceiver resultReceiver = new AlroTecResponseReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the layout is not attached here and the container's layout params
        // are not applied to its root.
        View view = inflater.inflate(R.layout.fragment_sms_firewall_setting, null);

        return view;
    }

    // It is called when the root view of the fragment is destroyed.
    // This is called if onCreateView() is called.
    @Override
    public void onDestroyView() {
        // Matches the registration in onViewCreated, so the receiver cannot call back into the
        // fragment once its view is gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resultReceiver);

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // get last state status
        boolean isOn = (boolean) PrefsStore.getValue("ca", false);

        // Besides restoring the saved state, this is the first call that attaches the change
        // listener.
        setSwitchChecked(isOn);

        // Only broadcasts with this exact action reach the receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resultReceiver,
                new IntentFilter("com.welrozo.mobilesecurity.RESULT_SMS_FIREWALL_ON_OFF"));

        TextView tvSubcontent = (TextView) view.findViewById(R.id.tv_subcontent);

        SpannableString mainContent = new SpannableString(getString(R.string.sms_firewall_setting_description));
        SpannableString clickable = new SpannableString(getString(R.string.sms_firewall_setting_ignore_list));
        ClickableSpan span = new AlroTecLinkSpan(this);
        // The span covers the whole link text; the inclusive end means text inserted right after
        // it would also be clickable.
        clickable.setSpan(span, 0, clickable.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // concat keeps the spans of each part, so only the trailing phrase after the space is
        // clickable.
        CharSequence text = TextUtils.concat(mainContent, " ", clickable);

        tvSubcontent.setText(text);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvSubcontent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only turning on is gated: a locked feature puts the switch back off and returns, while
        // turning off always goes on to the network check.
        if (isChecked &&
                FeatureGate.getInstance().isFeatureLocked(getActivity(), ProFeature.SMS_FIREWALL_WRITE)) {
            setSwitchChecked(false);
            return;
        }

        // check network connection
        if (AppUtils.isNetworkAvailable(getActivity())) {
            // The service gets the requested state as 1 for on and 0 for off under the extra "da".
            Intent intent = new Intent(getActivity(), ChangeAlroTecService.class);
            intent.setAction("com.welrozo.mobilesecurity.TURN_ON_OFF_SMS_FIREWALL");
            intent.putExtra("da", isChecked ? 1 : 0);
            getActivity().startService(intent);
            // The switch goes back to its previous state until the result arrives; for example,
            // tapping to turn on leaves it shown as off.
            setSwitchChecked(!isChecked);

            // Dismiss an earlier dialog first so a second tap does not leave one on screen with no
            // reference to it.
            if(progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(R.string.processing));
            // Neither back nor an outside touch closes it, so it stays until dismissProgressDialog
            // runs.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } else {
            // The stored "al" value, true by default here, picks between the network dialog and a
            // short toast.
            if ((Boolean) PrefsStore.getValue("al", true)
                    && !AppUtils.isNetworkAvailable(getActivity())) {
                NetworkDialog.showNetworkDialogDefault(getActivity());
            } else {
                Toast.makeText(getActivity(), getString(R.string.toast_no_connection), Toast.LENGTH_SHORT).show();
            }

            // set back on off and don't change current status
            setSwitchChecked(!isChecked);
        }

        // Runs in both network branches: tapping to turn off gives isChecked false, so isSwitchOff
        // becomes true.
        isSwitchOff = !isChecked;
    }

    /**
     * avoid recursive call in onCheckedChangedListener
     * @param isChecked
     */
    public final void setSwitchChecked(boolean isChecked) {
        // avoid recursive call in onCheckedChangedListener
        swOnOff.setOnCheckedChangeListener(null);
        swOnOff.setChecked(isChecked);
        // Reattaching after setChecked means the programmatic change above was not reported to
        // onCheckedChanged.
        swOnOff.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any license status other than 0 shows the switch off on every resume, without starting
        // the service or changing the stored value.
        if (TrialManager.getLicenseStatus(getActivity()) != 0) {
            setSwitchChecked(false);
        }
    }

    /**
     * Goes through setSwitchChecked, so updating the switch from outside never triggers
     * onCheckedChanged.
     */
    public static void updateSwitch(AlroTecSetting local, boolean newState) {
        local.setSwitchChecked(newState);
    }

    /**
     * Safe to call when no dialog is showing; repeated calls do nothing after the first.
     */
    public static void dismissProgressDialog(AlroTecSetting local) {
        if(local.progressDialog != null) {
            local.progressDialog.dismiss();
            local.progressDialog = null;
        }
    }

    public static boolean getSwitchOff(AlroTecSetting local) {
        return local.isSwitchOff;
    }

    public static Callback getCallback(AlroTecSetting local) {
        return local.callback;
    }
}
