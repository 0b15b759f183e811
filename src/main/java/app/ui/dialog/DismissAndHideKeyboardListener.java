/*
 * Closes the whitelist insert dialog on a debounced click, then removes the soft keyboard in two
 * steps: the helper hides it from the number field, and the input method is toggled.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.dialog.InsertingWhiteListDialog;
import com.welrozo.mobilesecurity.ui.dialog.InsertingWhiteListDialog$$ViewBinder;

import app.files.AppUtils;

public class DismissAndHideKeyboardListener extends DebouncingOnClickListener {
  public final InsertingWhiteListDialog dialog;

  public DismissAndHideKeyboardListener(InsertingWhiteListDialog$$ViewBinder viewBinder, final InsertingWhiteListDialog target) {
    super();
    dialog = target;
  }

  @Override
  public void doClick(View v) {
    dialog.dismiss();
    // The dialog is dismissed first, and its activity is still used afterwards to reach the input
    // method service.
    AppUtils.hideKeyboard(dialog.getActivity(), dialog.edtNumber);
    ((InputMethodManager) dialog.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
  }
}
