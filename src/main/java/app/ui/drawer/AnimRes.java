package app.ui.drawer;

import com.welrozo.mobilesecurity.R;

/**
 * Animation ids used for fragment transitions.
 */
public final class AnimRes {

    public static final int ms_abc_fade_in = R.anim.ms_abc_fade_in;

    public static final int ms_abc_fade_out = R.anim.ms_abc_fade_out;
}
