package app.ui;

import com.welrozo.mobilesecurity.ui.RegisterActivity;

/**
 * Shows the login layout as its slide-in animation starts.
 */
public class RegisterLoginShowListener extends ShowOnAnimationStart {
  public RegisterLoginShowListener(RegisterActivity activity) {
    super(activity.layoutLogin);
  }
}
