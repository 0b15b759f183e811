package com.welrozo.mobilesecurity.util.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import app.ui.clear.ClearIconTouchListener;

/**
 * EditText with a clear icon at its right end while it has focus and text; a tap on the icon
 * empties it (ClearIconTouchListener).
 */
public class ClearableEditText extends EditText {

    public Drawable clearIcon;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setOnTouchListener(new ClearIconTouchListener(this));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshClearIcon(ClearableEditText.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        refreshClearIcon(this);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        refreshClearIcon(this);
    }

    /**
     * Shows the icon only while the field is focused and not empty.
     */
    public static void refreshClearIcon(ClearableEditText editText) {
        // The text watcher fires from the super constructor, before init has set the icon.
        if (editText.clearIcon == null) return;
        Drawable[] drawables = editText.getCompoundDrawables();
        boolean show = editText.isFocused() && editText.getText().length() > 0;
        editText.setCompoundDrawables(drawables[0], drawables[1], show ? editText.clearIcon : null, drawables[3]);
    }
}
