/*
 * Debounced click handler for the app lock fragment that starts the fragment's launchIntent from
 * its activity; the view binder argument is not stored.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.AppLockFragment;
import com.welrozo.mobilesecurity.ui.AppLockFragment$$ViewBinder;

public class DebouncedStartActivityListener extends DebouncingOnClickListener{

  public final AppLockFragment fragment;

  public DebouncedStartActivityListener(AppLockFragment$$ViewBinder viewBinder,
      AppLockFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Overrides doClick instead of onClick so the Butter Knife base class can drop rapid repeated
   * taps.
   */
  @Override
  public void doClick(View v) {
    fragment.getActivity().startActivity(fragment.launchIntent);
  }
}
