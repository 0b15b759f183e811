package app.upload;

import android.widget.CompoundButton;

import app.util2.PrefsStore;

public final class AskCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final String key;

    public AskCheckedListener(String key) {this.key = key;}

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        PrefsStore.storeValue(key, !b);
    }
}
