/*
 * Saves the anti-theft numbers through the fragment's static helper when the submit view is
 * clicked. AntitheftEditorActionListener runs the same save on the keyboard's Done action.
 */
package app.ui.listeners;

import android.view.View;

import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;

public class AntitheftSubmitClickListener implements View.OnClickListener {

    public final AntitheftInputFragment fragment;

    public AntitheftSubmitClickListener(AntitheftInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AntitheftInputFragment.saveAntiTheftNumbers(fragment);
    }
}
