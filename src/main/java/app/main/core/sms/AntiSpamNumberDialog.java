package app.main.core.sms;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import c.e.a.sms.antispam.AntiSpamAdapter;
import app.cache.model.AntiSpamItem;

import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;
import com.welrozo.mobilesecurity.util.widget.ClearableEditText;

import java.util.List;

/**
 * Dialog that adds a typed number, or numbers picked from the SMS inbox, to the anti-spam
 * blacklist (mode -1) or whitelist (mode 1). AntiSpamAddClickListener builds its views.
 */
public class AntiSpamNumberDialog extends Dialog {

    public final AntiSpamListFragment fragment;
    public final int mode;
    public final List<AntiSpamItem> numbers;
    public final AntiSpamAdapter adapter;
    public final Context context;
    public ClearableEditText numberInput;
    public Button positiveButton;

    public AntiSpamNumberDialog(AntiSpamListFragment fragment, int mode, List<AntiSpamItem> numbers, AntiSpamAdapter adapter) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.mode = mode;
        this.numbers = numbers;
        this.adapter = adapter;
        this.context = fragment.getActivity();
    }
}
