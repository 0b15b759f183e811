package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;

/**
 * Opens the contact picker for trusted number 2; the result comes back to the fragment under
 * request code 1999.
 */
public class SecondTrustedNumberPickClickListener extends FirstTrustedNumberPickClickListener {
    public SecondTrustedNumberPickClickListener(AntitheftInputFragment fragment) {
        super(fragment, 1999);
    }
}
