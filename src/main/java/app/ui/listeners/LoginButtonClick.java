/*
 * Debounced click handler bound to the login button that calls the activity's login method; the
 * base class blocks repeat taps that arrive before the last click finishes.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity$$ViewBinder;

public class LoginButtonClick  extends DebouncingOnClickListener {
  public final AntiTheftLoginActivity activity;

  public LoginButtonClick(AntiTheftLoginActivity$$ViewBinder antiTheftLoginActivity$$ViewBinder, AntiTheftLoginActivity act){
  this.activity=act;
  }

  @Override public void doClick(View p0) {
       this.activity.login();
  }



  }
