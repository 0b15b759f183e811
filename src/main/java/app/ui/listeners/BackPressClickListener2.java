package app.ui.listeners;

import android.view.View;

/**
 * Forwards clicks to the host activity's onBackPressed. The fragment must be attached, because
 * getActivity() is null otherwise.
 */
public class BackPressClickListener2 implements View.OnClickListener {
    public final PermissionFragment mainView;

    public BackPressClickListener2(PermissionFragment mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onClick(View v) {
        mainView.getActivity().onBackPressed();
    }
}
