/*
 * Toolbar navigation click installed by SearchCloseListener; it routes the press to the activity's
 * onBackPressed, so normal back handling applies.
 */
package app.invite;

import android.view.View;

public class BackPressClickListener implements View.OnClickListener {
    public final SearchCloseListener owner;

    public BackPressClickListener(SearchCloseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.fragment.getActivity().onBackPressed();
    }
}
