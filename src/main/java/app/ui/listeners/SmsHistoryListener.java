/*
 * Implements the history adapter's HistoryHost with no methods of its own; it only holds the
 * history fragment.
 */
package app.ui.listeners;

import app.alrotec.AlroTecHistoryAdapter;
import com.welrozo.mobilesecurity.ui.AlroTecHistoryFragment;

public class SmsHistoryListener implements AlroTecHistoryAdapter.HistoryHost {

    public final AlroTecHistoryFragment fragment;

    public SmsHistoryListener(AlroTecHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
