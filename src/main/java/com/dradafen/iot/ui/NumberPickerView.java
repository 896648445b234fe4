package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

/**
 * Wheel picker over index values (min..max) with displayed labels, built on the platform
 * NumberPicker. Adds a hint (such as a unit) drawn beside the selected row, a change listener
 * that receives this view, and a label swap that may shorten the range.
 */
public class NumberPickerView extends NumberPicker {
    private static final int HINT_GAP_DP = 6;
    private String hintText;
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context) {
        super(context);
        init();
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Blocks focus to the inner text field, so the wheel cannot be typed into and no keyboard
        // opens.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        hintPaint.setColor(Color.GRAY);
        hintPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        // Makes sure onDraw runs, so the hint is drawn.
        setWillNotDraw(false);
    }

    /**
     * Wraps the listener so it receives this view; null clears the listener.
     */
    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        if (listener == null) {
            super.setOnValueChangedListener(null);
            return;
        }
        super.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPickerView.this, oldVal, newVal);
            }
        });
    }

    /**
     * Replaces the labels. When the new list is shorter than the current range, the range is cut
     * to fit it first; with needRefresh the selection is kept within the new range and redrawn.
     */
    public void setDisplayedValues(String[] displayedValues, boolean needRefresh) {
        int value = getValue();
        // The labels are cleared before the range changes, so the picker never looks up a label
        // beyond the end of an array.
        super.setDisplayedValues(null);
        // E.g. range 1..31 with 30 labels: max becomes 30. A longer list leaves the range as it
        // is, and the extra labels are never shown.
        if (displayedValues != null && getMaxValue() - getMinValue() + 1 > displayedValues.length) {
            super.setMaxValue(getMinValue() + displayedValues.length - 1);
        }
        super.setDisplayedValues(displayedValues);
        if (needRefresh) {
            // The old value is clamped to the new range, e.g. 31 becomes 30 after the cut above.
            setValue(Math.max(getMinValue(), Math.min(value, getMaxValue())));
            invalidate();
        }
    }

    /**
     * Text drawn to the right of the selected row, e.g. a unit; empty or null draws nothing.
     */
    public void setHintText(String hintText) {
        this.hintText = hintText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(hintText)) {
            return;
        }
        String[] displayed = getDisplayedValues();
        // The label is found at value minus min; without labels the number itself is measured.
        String current = displayed != null && getValue() - getMinValue() < displayed.length
                ? displayed[getValue() - getMinValue()] : String.valueOf(getValue());
        float gap = HINT_GAP_DP * getResources().getDisplayMetrics().density;
        // Assumes the selected text is centred: half its width plus a 6 dp gap right of the
        // centre.
        float x = getWidth() / 2f + hintPaint.measureText(current == null ? "" : current) / 2f + gap;
        Paint.FontMetrics fm = hintPaint.getFontMetrics();
        // ascent is negative, so this baseline centres the hint vertically on the view.
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(hintText, x, y, hintPaint);
    }
}
