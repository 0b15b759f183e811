package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.AntitheftCommandFragment;
import com.welrozo.mobilesecurity.ui.AntitheftFragment;
import com.welrozo.mobilesecurity.ui.AntitheftFragment$$ViewBinder;

import app.files.AppUtils;

public class AntitheftCommandClickListener extends DebouncingOnClickListener {

    public final AntitheftFragment fragment;

    public AntitheftCommandClickListener(AntitheftFragment$$ViewBinder antitheftFragment$$ViewBinder, AntitheftFragment antitheftFragment) {
        this.fragment = antitheftFragment;
    }

    public void doClick(View view) {
        // Opens the command fragment without any login check; the host activity must be an
        // android.support.v7.app.AppCompatActivity for the cast.
        AppUtils.addFragment((android.support.v7.app.AppCompatActivity) this.fragment.getActivity(), new AntitheftCommandFragment(), true, true);
    }
}
