/*
 * EndlessScrollListener bound to the given layout manager. The fragment argument is not stored and
 * no loading behavior is added here.
 */
package app.ui.listeners;

import android.support.v7.widget.LinearLayoutManager;

import com.welrozo.mobilesecurity.ui.AntiSpamInboxMessageFragment;

import app.ui.listener.EndlessScrollListener;

public class SpamInboxScrollListener extends EndlessScrollListener {

  public SpamInboxScrollListener(final AntiSpamInboxMessageFragment fragment, LinearLayoutManager linearLayoutManager) {
    super(linearLayoutManager);
  }
}
