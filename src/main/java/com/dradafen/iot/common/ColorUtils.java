package com.dradafen.iot.common;

import android.graphics.Color;

import java.util.Locale;

/**
 * Colour conversions for the devices' packed HSL text: 12 hex digits, three 16-bit fields for
 * hue (0-360 mapped to 0000-ffff), saturation and lightness (0-255 mapped to 0000-ffff). The
 * RGB side goes through {@link ColorUtils2}.
 */
public class ColorUtils {

    /**
     * The packed HSL text as an RGB triple, each 0-255; all zero for text that is not 12 digits.
     */
    public static int[] parseHsl(String hsl) {
        float[] rgb = ColorUtils2.parseHslToRgbFloat(hsl);
        // Rounding and then clamping keeps each channel within 0-255 even when the float
        // conversion drifts slightly outside that range.
        return new int[]{clamp(Math.round(rgb[0])), clamp(Math.round(rgb[1])), clamp(Math.round(rgb[2]))};
    }

    /**
     * The packed HSL text as an opaque colour int.
     */
    public static int parseHslToColor(String hsl) {
        int[] rgb = parseHsl(hsl);
        // Color.rgb always gives alpha 255.
        return Color.rgb(rgb[0], rgb[1], rgb[2]);
    }

    /**
     * The three raw 16-bit fields of the packed HSL text (hue, saturation, lightness); all zero
     * for text that is not 12 digits.
     */
    public static int[] parseHslToHslArray(String hsl) {
        int[] hslArray = new int[3];
        // The length check guards the substrings. A 12-char text with a non-hex char still throws
        // NumberFormatException from parseInt.
        if (hsl != null && hsl.length() == 12) {
            hslArray[0] = Integer.parseInt(hsl.substring(0, 4), 16);
            hslArray[1] = Integer.parseInt(hsl.substring(4, 8), 16);
            hslArray[2] = Integer.parseInt(hsl.substring(8, 12), 16);
        }
        return hslArray;
    }

    /**
     * The three 16-bit HSL fields of a colour int.
     */
    public static int[] packHslIntFromColor(int color) {
        // Color.red, green and blue drop the alpha, so transparency is lost.
        return ColorUtils2.packHslIntArrayByRgbFloat(new float[]{Color.red(color), Color.green(color), Color.blue(color)});
    }

    /**
     * The packed HSL text of a colour int.
     */
    public static String packHsl(int color) {
        return ColorUtils2.packHslStringByRgbFloat(new float[]{Color.red(color), Color.green(color), Color.blue(color)});
    }

    /**
     * The packed HSL text of three 16-bit fields (hue, saturation, lightness).
     */
    public static String packHsl(int[] hslArray) {
        // Masking keeps each field to 4 hex digits, e.g. -1 gives "ffff". Locale.ENGLISH keeps
        // ASCII digits on any device locale. {0xffff, 0x8000, 0} gives "ffff80000000".
        return String.format(Locale.ENGLISH, "%04x%04x%04x", hslArray[0] & 0xFFFF, hslArray[1] & 0xFFFF, hslArray[2] & 0xFFFF);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
