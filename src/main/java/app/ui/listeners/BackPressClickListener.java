/*
 * Click handler for the inbox message fragment that acts like the system back button by calling
 * onBackPressed on the host activity.
 */
package app.ui.listeners;

import android.view.View;

import com.welrozo.mobilesecurity.ui.AntiSpamInboxMessageFragment;

public class BackPressClickListener implements View.OnClickListener {

  public final AntiSpamInboxMessageFragment fragment;

  public BackPressClickListener(AntiSpamInboxMessageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.getActivity().onBackPressed();
  }
}
