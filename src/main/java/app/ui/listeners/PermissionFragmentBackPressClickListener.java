/*
 * Click listener that makes a view in PermissionFragment behave like the system Back key by
 * calling onBackPressed on the fragment's host activity.
 */
package app.ui.listeners;

import android.view.View;

public class PermissionFragmentBackPressClickListener implements View.OnClickListener {
    public final PermissionFragment mainView;

    public PermissionFragmentBackPressClickListener(PermissionFragment mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onClick(View v) {
        mainView.getActivity().onBackPressed();
    }
}
