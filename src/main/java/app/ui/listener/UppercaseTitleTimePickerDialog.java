/*
 * Themed time picker dialog with a custom title and localized OK and Cancel buttons. The title is
 * the scheduling title string in upper case, drawn black on white and centered, with its height
 * taken from the title-height dimension. Each button gets a wrapper that calls back into this
 * dialog's own click handling, but only for that button.
 */
package app.ui.listener;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrozo.mobilesecurity.R;

public class UppercaseTitleTimePickerDialog extends TimePickerDialog {
    /**
     * Reference to this instance, which the button wrappers use to reach this dialog's onClick.
     */
    public UppercaseTitleTimePickerDialog self = this;

    public UppercaseTitleTimePickerDialog(Context context, OnTimeSetListener listener, int hour, int minute, boolean is24HourView) {
        super(context, R.style.TimePickerTheme, listener, hour, minute, is24HourView);

        String titlePrefix = context.getResources().getString(R.string.scan_schedule_set_time_title_cap);

        TextView tv = new TextView(context);
        // toUpperCase without a locale uses the device's default locale.
        SpannableStringBuilder sb = new SpannableStringBuilder(titlePrefix.toUpperCase());
        tv.setText(sb, TextView.BufferType.SPANNABLE);

        // A quarter of the title height in pixels goes above and below the text; a height of 96
        // gives 24 each side.
        int padding = (int) context.getResources().getDimension(R.dimen.setting_title_height) / 4;
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.setting_title_height)));
        tv.setPadding(0, padding, 0, padding);
        tv.setBackgroundColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        // The size is set in pixels because getDimensionPixelSize already returns pixels.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_normal));
        this.setCustomTitle(tv);
        // The wrappers still pass clicks to the superclass handler, which on the positive button
        // reports the chosen time to the listener.
        this.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), new PositiveClickListener(this));
        this.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), new NegativeClickListener(this));
    }

}
