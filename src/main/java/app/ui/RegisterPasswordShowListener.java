package app.ui;

import com.welrozo.mobilesecurity.ui.RegisterActivity;

/**
 * Shows the create-password layout as its slide-in animation starts.
 */
public class RegisterPasswordShowListener extends ShowOnAnimationStart {
  public RegisterPasswordShowListener(RegisterActivity activity) {
    super(activity.layoutCreatePassword);
  }
}
