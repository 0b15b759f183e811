package app.ui;

import com.welrozo.mobilesecurity.ui.RegisterActivity;

/**
 * Shows the code-input layout as its slide-in animation starts.
 */
public class RegisterCodeShowListener extends ShowOnAnimationStart {
  public RegisterCodeShowListener(RegisterActivity activity) {
    super(activity.layoutInputCode);
  }
}
