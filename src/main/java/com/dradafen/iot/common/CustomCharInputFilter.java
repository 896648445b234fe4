/*
 * Limits an edit field's total length in UTF-16 chars to maxByteLength by trimming the end of
 * newly inserted text until the merged result fits. A toast reports the trim at most once every
 * four seconds, tracked per instance in lastToastTime.
 */
package com.dradafen.iot.common;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.dradafen.iot.R;

/**
 * 按字符数限制输入长度，超出时截断输入并提示
 */

public class CustomCharInputFilter implements InputFilter {
    /**
     * Cap in chars, 30 unless the constructor sets another.
     */
    private int maxByteLength = 30;

    public CustomCharInputFilter() {
    }

    public CustomCharInputFilter(int maxByteLength) {
        this.maxByteLength = maxByteLength;
    }

    private long lastToastTime;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty source, as for deletions, passes through, so shrinking the text is never
        // blocked.
        if (source.length() == 0) {
            return source;
        }
        final boolean[] isNeedRepeat = {false};
        try {
            // Drops the last inserted char (a whole surrogate pair at once) repeatedly until the
            // merged text fits; every pass rebuilds the full text.
            do {
                // Builds the text as it would be after the edit; with a cap of 30, 28 existing
                // chars and "abcd" typed, 32 is too long, "abc" gives 31 and "ab" gives 30, so
                // "ab" is returned.
                isNeedRepeat[0] = new SpannableStringBuilder(dest)
                        .replace(dstart, dend, source.subSequence(start, end))
                        .toString()
                        .length() > maxByteLength;
                if (isNeedRepeat[0]) {
                    --end;
                    if (end > start && Character.isHighSurrogate(source.charAt(end - 1))) {
                        --end;
                    }
                    source = source.subSequence(start, end);
                    // The four-second gap holds across calls, so rapid typing past the limit shows
                    // a single toast.
                    if (System.currentTimeMillis() - lastToastTime > 4 * 1000) {
                        ToastUtils.show(R.string.global_exceed_max_len_tips);
                        lastToastTime = System.currentTimeMillis();
                    }
                }
            } while (isNeedRepeat[0]);
        } catch (Exception e) {
            // Any exception is printed and the source as trimmed so far is returned.
            e.printStackTrace();
        }
        return source;
    }

}
