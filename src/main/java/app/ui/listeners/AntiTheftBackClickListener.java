/*
 * Debounced click handler, created by the antitheft login activity's view binder, that forwards a
 * tap to the activity's back(). The binder argument is not kept.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;
import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity$$ViewBinder;

public class AntiTheftBackClickListener extends DebouncingOnClickListener {

    public final AntiTheftLoginActivity activity;

    public AntiTheftBackClickListener(AntiTheftLoginActivity$$ViewBinder antiTheftLoginActivity$$ViewBinder, AntiTheftLoginActivity antiTheftLoginActivity) {
        this.activity = antiTheftLoginActivity;
    }

    /**
     * The Butter Knife base class drops a second tap that arrives before it re-enables clicks, so
     * one quick double tap runs back() once.
     */
    public void doClick(View view) {
        this.activity.back();
    }
}
