package app.scan;

import com.welrozo.mobilesecurity.MSApplication;
import com.welrozo.mobilesecurity.antitheft.util.AntiTheftUtils;

/**
 * Initializes {@link com.welrozo.mobilesecurity.antitheft.util.AntiTheftUtils}, ignoring any failure.
 */
public class AntiTheftInitTask implements Runnable {

    public final MSApplication application;

    public AntiTheftInitTask(final MSApplication application) {
        this.application = application;
    }

    /**
     * Any exception from Init is swallowed, so run() always returns normally.
     */
    @Override
    public void run() {
        try {
            AntiTheftUtils.Init(application.getApplicationContext());
        } catch (Exception e) {
            /* do nothing */
        }
    }
}
