/*
 * Limits the UTF-8 byte length of an edit field's text to maxByteLength by trimming the end of
 * inserted text until the merged result fits. A toast reports the trim at most once every four
 * seconds per instance. It works like CustomCharInputFilter but measures encoded bytes, so
 * non-ASCII characters count for more.
 */
package com.dradafen.iot.common;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.dradafen.iot.R;

import java.nio.charset.StandardCharsets;

/**
 * 按utf-8字节数限制输入长度，超出时截断输入并提示
 */

public class CustomInputFilter implements InputFilter {
    /**
     * Cap in UTF-8 bytes, 30 unless the constructor sets another.
     */
    private int maxByteLength = 30;

    public CustomInputFilter() {
    }

    public CustomInputFilter(int maxByteLength) {
        this.maxByteLength = maxByteLength;
    }

    private long lastToastTime;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Deletions arrive as an empty source and pass unchanged.
        if (source.length() == 0) {
            return source;
        }
        final boolean[] isNeedRepeat = {false};
        try {
            do {
                // With a cap of 30, 27 ASCII bytes and two pasted CJK characters of 3 bytes each,
                // 33 is too long; dropping one character gives 30, so one character is kept.
                isNeedRepeat[0] = new SpannableStringBuilder(dest)
                        .replace(dstart, dend, source.subSequence(start, end))
                        .toString()
                        .getBytes(StandardCharsets.UTF_8).length > maxByteLength;
                if (isNeedRepeat[0]) {
                    // Trimming drops a whole surrogate pair at once; the loop continues until
                    // the byte length fits.
                    --end;
                    if (end > start && Character.isHighSurrogate(source.charAt(end - 1))) {
                        --end;
                    }
                    source = source.subSequence(start, end);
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
