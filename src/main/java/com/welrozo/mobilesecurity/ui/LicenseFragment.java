/*
 * Shows the license state each time the fragment resumes. onResume reads a status code from
 * TrialManager.getLicenseStatus and the stored "fc" preference. Together these choose which of the
 * two containers is visible and what text it shows. Recomputing on every resume means returning
 * from another screen picks up changes to either value.
 */
package com.welrozo.mobilesecurity.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import app.ui.listeners.PermissionFragment;
import app.util2.TrialManager;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;

import java.text.SimpleDateFormat;

public class LicenseFragment extends PermissionFragment {
    @Bind(R.id.toolbar)
    public Toolbar toolbar;

    @Bind(R.id.layout_license_available)
    public View layoutLicenseAvailable;

    @Bind(R.id.tv_date_availiable)
    public TextView tvDateInvalidate;

    @Bind(R.id.tv_not_register)
    public TextView tvNotRegister;

    @Bind(R.id.layout_license_invalidate)
    public View layoutLicenseInvalidate;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(toolbar, R.string.license_title_cap, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout_ attributes are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fragment_license, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The dates below are printed as day/month/four-digit year using the default locale, and a
        // trailing period is appended.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        int date = TrialManager.getLicenseStatus(getActivity());
        int fc = (int) PrefsStore.getValueWithContext("fc", 0, getActivity());
        // Status 1: license expired, 2: license activated on another device
        if (fc == 0) {
            // With fc 0, status 2 shows the available layout with the other-device message, and
            // any other status shows the trial start date in the other layout.
            if (date == 2) {
                layoutLicenseAvailable.setVisibility(View.VISIBLE);
                layoutLicenseInvalidate.setVisibility(View.GONE);
                tvDateInvalidate.setText(getString(R.string.con_activation_other_device));
            } else {
                layoutLicenseAvailable.setVisibility(View.GONE);
                layoutLicenseInvalidate.setVisibility(View.VISIBLE);
                tvNotRegister.setText(getString(R.string.license_date_trial) + simpleDateFormat.format(TrialManager.getStartCalendar(getActivity()).getTime()) + ".");
            }

        } else {
            // Each branch sets one container VISIBLE and the other GONE, so exactly one of them is
            // shown after onResume.
            if (date == 1) {
                layoutLicenseAvailable.setVisibility(View.GONE);
                layoutLicenseInvalidate.setVisibility(View.VISIBLE);
                tvNotRegister.setText(getString(fc == 0 ? R.string.con_expire_trial : R.string.con_expire2));
            } else if (date == 2) {
                layoutLicenseAvailable.setVisibility(View.VISIBLE);
                layoutLicenseInvalidate.setVisibility(View.GONE);
                tvDateInvalidate.setText(getString(R.string.con_activation_other_device));
            } else {
                // With fc not 0 and a status other than 1 or 2, the available layout shows
                // license_date followed by the formatted start calendar.
                layoutLicenseAvailable.setVisibility(View.VISIBLE);
                layoutLicenseInvalidate.setVisibility(View.GONE);
                tvDateInvalidate.setText(getString(R.string.license_date) + simpleDateFormat.format(TrialManager.getStartCalendar(getActivity()).getTime()) + ".");
            }
        }
    }
}
