/*
 * Clears a ClearableEditText when a finger lifts in the strip at its right edge that is as wide as
 * clearIcon, then refreshes the icon through refreshClearIcon. It acts only while a right compound
 * drawable is set, and it always returns false, so the field still handles the touch as usual.
 */
package app.ui.clear;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.welrozo.mobilesecurity.util.widget.ClearableEditText;

public class ClearIconTouchListener implements View.OnTouchListener {

    public final ClearableEditText editText;

    public ClearIconTouchListener(ClearableEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EditText et = editText;

        if (et.getCompoundDrawables()[2] == null) {
            return false;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // Example: with width 400, right padding 16 and an icon 48 px wide, a lift at any x above
        // 336 clears the text.
        if (event.getX() > et.getWidth() - et.getPaddingRight() - editText.clearIcon.getIntrinsicWidth()) {
            et.setText("");
            ClearableEditText.refreshClearIcon(editText);
        }
        return false;
    }
}
