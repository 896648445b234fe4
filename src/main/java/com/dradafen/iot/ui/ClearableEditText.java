/*
 * Shows a clear icon as the end compound drawable and treats an ACTION_UP inside that icon's width
 * as a clear tap. Every constructor calls init, which installs a focus listener and a text
 * watcher. Both call updateClearIcon, and init then sets the first state itself. Overriding
 * setEnabled keeps the icon in step with the enabled state as well.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear button at its end, shown while it has focus and text; tapping the
 * button empties the field.
 */
public class ClearableEditText extends AppCompatEditText {
    private Drawable clearDrawable;

    public ClearableEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearDrawable != null) {
            // The icon is sized from the text size; for example, 40 px text gives a 48 px square.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        // If code using this view later calls setOnFocusChangeListener, that listener replaces
        // this one and the icon no longer follows focus.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                updateClearIcon();
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateClearIcon();
    }

    private void updateClearIcon() {
        // The icon is shown only when the field is enabled, focused and non-empty. The start, top
        // and bottom drawables are passed back unchanged.
        boolean visible = isEnabled() && hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Skipped while clearDrawable is null, which is the case before init has run or when the
        // icon could not be loaded.
        if (clearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawables()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The tap area runs from the right padding edge back by the icon's width. For example,
            // width 600, right padding 20 and a 48 px icon accept x >= 532.
            int left = getWidth() - getPaddingRight() - end.getBounds().width();
            if (event.getX() >= left) {
                // Emptying the text fires onTextChanged, which hides the icon again. Returning
                // true keeps this tap from reaching the EditText's own touch handling.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
