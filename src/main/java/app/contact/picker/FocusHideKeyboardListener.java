/*
 * Hides the soft keyboard for a view when that view loses focus; gaining focus does nothing.
 */
package app.contact.picker;

import android.view.View;

import app.files.AppUtils;

import com.welrozo.mobilesecurity.synccontact.ui.ChangeNumberFragment;

public class FocusHideKeyboardListener implements View.OnFocusChangeListener {
    public final ChangeNumberFragment fragment;

    public FocusHideKeyboardListener(ChangeNumberFragment changeNumberFragment) {
        this.fragment = changeNumberFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            AppUtils.hideKeyboard(fragment.getActivity(), view);
        }
    }
}
