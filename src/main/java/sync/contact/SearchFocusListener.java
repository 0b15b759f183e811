package sync.contact;

import android.view.View;

import app.files.AppUtils;

/**
 * Hides the soft keyboard when the search field loses focus.
 */
public class SearchFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            AppUtils.hideKeyboard(view.getContext(), view);
        }
    }
}
