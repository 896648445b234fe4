/*
 * Formats a seekbar value as label text: a percentage for lightness, or a colour temperature in
 * kelvin otherwise. The first method also moves the label so it sits centred over the thumb.
 */
package com.dradafen.iot.helper;

import android.graphics.Rect;
import android.widget.SeekBar;
import android.widget.TextView;

public class UIHelper {
    /**
     * Type codes that choose the label format in both methods.
     */
    public static final int TYPE_LIGHTNESS = 1; // 渐变色 亮色
    public static final int TYPE_TEMP = 2;  // 渐变色 色温
    public static final int TYPE_COLOR_LIGHTNESS = 3; // 彩色亮色
    public static final int TYPE_COLOR_SATURATION = 4; // 彩色饱和(包含亮色)

    /**
     * 设置seekbar 文字
     *
     * @param textView
     * @param seekBar
     * @param data     设置seekbar 文字 常用用于渐变色部分 ，处理间距
     */
    public static void setTextOfProgress(TextView textView, SeekBar seekBar, int data, int type) {
        // Only TYPE_LIGHTNESS shows a percentage here; every other type, the colour ones included,
        // falls to the kelvin branch. A value of 0 is shown as 1%.
        if (type == TYPE_LIGHTNESS) {
            int progress = data;
            if (progress == 0) progress = 1;
            textView.setText(progress + "%");
        } else {
            // The kelvin value is 2700 plus 100 per step. For example, 38 gives 6500K.
            int progress = data * 100 + 2700;
            textView.setText(progress + "K");
        }

        // Positioning is posted so it runs after layout, when the label's width reflects the new
        // text and the thumb bounds are current.
        textView.post(new Runnable() {
            @Override
            public void run() {
                int textWidth = textView.getWidth();
                Rect bounds = seekBar.getThumb().getBounds();
                int thumbWidth = seekBar.getThumb().getIntrinsicWidth();
                // Sums the thumb's left edge, the seekbar's x, half the gap between thumb and text
                // widths, and half the thumb offset, which centres the label over the thumb.
                textView.setX(bounds.left + seekBar.getX() + (thumbWidth - textWidth) / 2 + seekBar.getThumbOffset() / 2);

            }
        });
    }


    /**
     * 设置seekbar 文字2
     *
     * @param textView
     * @param seekBar
     * @param data     设置seekbar 文字 常用用于彩色部分{亮色/饱和度}
     */
    public static void setTextOfProgress2(TextView textView, SeekBar seekBar, int data, int type) {
        // Unlike the first method, the colour lightness and saturation types also show a
        // percentage, and the label is never repositioned.
        if (type == TYPE_LIGHTNESS || type == TYPE_COLOR_LIGHTNESS || type == TYPE_COLOR_SATURATION) {
            int progress = data;
            if (progress == 0) progress = 1;
            textView.setText(progress + "%");
        } else {
            int progress = data * 100 + 2700;
            textView.setText(progress + "K");
        }
    }
}
