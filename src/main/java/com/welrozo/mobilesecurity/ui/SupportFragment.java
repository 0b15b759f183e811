/*
 * Support screen that shows a phone number and an email address from the loaded config, hiding
 * each row when its value is empty. onViewCreated binds the views with ButterKnife, installs the
 * toolbar on the hosting MSActivity and, on devices that are not tablets, adds a drawer toggle
 * that onDestroyView removes again. Tapping the send row opens a mailto intent to the configured
 * address, and the get-sample row adds a SupportUploadFragment.
 */
package com.welrozo.mobilesecurity.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util2.AppUtils;
import app.config.ConfigLoader;
import app.ui.listeners.PermissionFragment;

import com.welrozo.mobilesecurity.R;

public class SupportFragment extends PermissionFragment {

  @Bind(R.id.toolbar)
  public Toolbar toolbar;

  @Bind(R.id.layout_call)
  public View layoutCall;

  @Bind(R.id.layout_action_call)
  public View layoutActionCall;

  @Bind(R.id.tv_email_supporter)
  public TextView tvEmailSupptor;

  @Bind(R.id.layout_email)
  public View layoutEmail;

  @Bind(R.id.layout_action_send)
  public View layoutActionSend;

  @Bind(R.id.tv_phone_supporter)
  public TextView tvPhoneSupptor;

  @Bind(R.id.tv_term_and_condition)
  public TextView tvTermAndCondition;

  /**
   * Set in onViewCreated and used later by onDestroyView and sendSample, so both rely on the view
   * having been created.
   */
  public MSActivity activity;

  /**
   * Set only on devices that are not tablets, which is why onDestroyView checks it for null.
   */
  private ActionBarDrawerToggle toggle;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_support, null);

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come first, because the toolbar and rows below are read from the bound fields.
    ButterKnife.bind(this, view);
    // The cast fails unless the host is an MSActivity.
    activity = (MSActivity) getActivity();

    activity.setSupportActionBar(toolbar);
    // The default title is hidden and the toolbar's own TextView shows the title instead.
    activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
    tvToolbarTitle.setText(R.string.support_title);
    if(!AppUtils.isTablet(activity)) {
      toggle = new ActionBarDrawerToggle(getActivity(), activity.getDrawerLayout(), toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
      activity.getDrawerLayout().addDrawerListener(toggle);
      toggle.syncState();
      // A transparent scrim keeps the content behind an open drawer from being dimmed.
      activity.getDrawerLayout().setScrimColor(ContextCompat.getColor(getActivity(), R.color.transparent));
    }

    String phone = ConfigLoader.getInstance().getConfig().supportCall;

    // For example, an empty supportCall hides both call rows and puts an empty number in the text
    // view.
    layoutActionCall.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
    layoutCall.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
    tvPhoneSupptor.setText(phone);
    String email = ConfigLoader.getInstance().getConfig().supportEmail;
    layoutActionSend.setVisibility(TextUtils.isEmpty(email) ? View.GONE : View.VISIBLE);
    layoutEmail.setVisibility(TextUtils.isEmpty(email) ? View.GONE : View.VISIBLE);
    tvEmailSupptor.setText(email);
    // The terms text stays hidden whatever the config holds.
    tvTermAndCondition.setVisibility(View.GONE);
  }

  @Override
  public void onDestroyView() {
    if (toggle != null) {
      // Removing the listener stops the drawer from keeping a toggle bound to a toolbar that is
      // being destroyed.
      activity.getDrawerLayout().removeDrawerListener(toggle);
      toggle = null;
    }
    super.onDestroyView();
  }

  @OnClick(R.id.layout_action_send)
  public void sendEmail() {
    Intent email = new Intent(Intent.ACTION_SENDTO);
    email.setType("text/plain");
    // The subject is the app name in square brackets.
    email.putExtra(Intent.EXTRA_SUBJECT, String.format("[%s]", getString(R.string.app_name)));
    email.putExtra(Intent.EXTRA_TEXT, "");
    // An empty configured address gives the bare URI "mailto:".
    email.setData(Uri.parse(String.format("mailto:%s", ConfigLoader.getInstance().getConfig().supportEmail)));
    // NEW_TASK lets the mail app start in its own task.
    email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(email, null);
  }

  @OnClick(R.id.layout_get_sample)
  public void sendSample() {
    SupportUploadFragment fragment = new SupportUploadFragment();
    app.files.AppUtils.addFragment(activity, fragment, true, true);
  }

}
