/*
 * Converts colors between RGB channels on a 0–255 float scale, HSB on a 0–1 scale, and an HSL form
 * with hue 0–360 and saturation and lightness 0–255, and packs that HSL form into a 12-character
 * hex string. The packing methods run RGB2HSL and then stretch each component onto 0–65535.
 * parseHslToRgbFloat reverses the packing and rebuilds RGB through HSL2RGB, which works out each
 * channel with RGBFromHue. All methods are static and share no state; d is the common logging
 * sink, and testHsbToHsl chains the conversions into one logged round trip.
 */
package com.dradafen.iot.common;

import android.graphics.Color;

import com.dradafen.smart.common.LogUtil;

import java.util.Arrays;
import java.util.Locale;

public class ColorUtils2 {
    /**
     * Runs HSB (0–1) to RGB, packs that into the hex HSL string, parses it back to RGB and then
     * converts to HSB, logging each stage so the start and end can be compared; reassigning color
     * only replaces the local reference, so the caller's array is left as passed.
     */
    private static void testHsbToHsl(float[] color) {
        float[] hsbResult;//转回hsb
        String hslStr;//目标是转成hsl字符串,如下:
        /*长度12，每段4位十六进制
                第1段色相：色相范围（0-360），映射到（0000-ffff）
                第2段饱和度：饱和度范围（0-255），映射到（0000-ffff）
                第3段亮度：亮度范围（0-255），映射到（0000-ffff）*/
        d("Color hsb", Arrays.toString(color));
        color = ColorUtils2.HSBtoRGB(color[0], color[1], color[2]);
        d("Color color", Arrays.toString(color));
        hslStr = packHslStringByRgbFloat(color);
        d("Color hsl", hslStr);
        color = parseHslToRgbFloat(hslStr);
        d("Color colorResult", Arrays.toString(color));
        hsbResult = new float[3];
        ColorUtils2.RGBtoHSB(color[0], color[1], color[2], hsbResult);
        d("Color hsbResult", Arrays.toString(hsbResult));
    }

    public static int[] packHslIntArrayByRgbFloat(float[] color) {
        color = ColorUtils2.RGB2HSL(color[0], color[1], color[2]);

        // Scales hue by 65535/360 and saturation and lightness by 65535/255, then truncates; pure
        // red {255, 0, 0} gives {0, 255, 127.5} from RGB2HSL, which becomes {0, 65535, 32767}.
        int first = (int) (color[0] / 360f * 65535);
        int second = (int) (color[1] / 255f * 65535);
        int third = (int) (color[2] / 255f * 65535);
        return new int[]{first, second, third};
    }

    /**
     * 根据Rgb颜色获取Hsl颜色
     */
    public static String packHslStringByRgbFloat(float[] color) {
        color = ColorUtils2.RGB2HSL(color[0], color[1], color[2]);

        // Each component is written as four lowercase hex digits, so values of at most 65535 keep
        // the string at 12 characters; the pure red example becomes "0000ffff7fff".
        int first = (int) (color[0] / 360f * 65535);
        int second = (int) (color[1] / 255f * 65535);
        int third = (int) (color[2] / 255f * 65535);
        String firstStr = String.format(Locale.ENGLISH, "%04x", first);
        String secondStr = String.format(Locale.ENGLISH, "%04x", second);
        String thirdStr = String.format(Locale.ENGLISH, "%04x", third);
        return firstStr + secondStr + thirdStr;
    }

    public static float[] parseHslToRgbFloat(String hsl) {
        float[] colorHsl = new float[3];
        // A null string, or one not exactly 12 characters long, yields {0, 0, 0}; a segment with
        // non-hex characters makes Integer.parseInt throw NumberFormatException, which is not
        // caught here.
        if (hsl != null && hsl.length() == 12) {
            String color1 = hsl.substring(0, 4);
            String color2 = hsl.substring(4, 8);
            String color3 = hsl.substring(8);
            int colorFirst = Integer.parseInt(color1, 16);
            int colorSecond = Integer.parseInt(color2, 16);
            int colorThird = Integer.parseInt(color3, 16);
            // This is integer arithmetic (65535 * 360 still fits in an int), so each component is
            // truncated to a whole number: "0000ffff7fff" gives hue 0, saturation 255 and
            // lightness 32767 * 255 / 65535 = 127.
            colorHsl[0] = colorFirst * 360 / 65535;
            colorHsl[1] = colorSecond * 255 / 65535;
            colorHsl[2] = colorThird * 255 / 65535;
            // For those values HSL2RGB returns about {253.5, 0.5, 0.5}.
            return ColorUtils2.HSL2RGB((int) colorHsl[0], (int) colorHsl[1], (int) colorHsl[2]);
        }
        return colorHsl;
    }

    /**
     * Sends each message both to LogUtil.d and to standard output, so it shows up in both places.
     */
    static void d(String tag, String msg) {
        LogUtil.d(tag, msg);
        System.out.println("tag=" + tag + "content=" + msg);
    }

    /**
     * RGB转HSL，R、G、B取值范围0-255
     *
     * @param RealR red色彩值
     * @param RealG green 色彩值
     * @param RealB blue 色彩值
     * @return {色相(0-360), 饱和度(0-255), 亮度(0-255)}
     */
    public static float[] RGB2HSL(float RealR, float RealG, float RealB) {
        float hh = 0;
        float saturation = 0; // 饱和度
        float lum; // 亮度
        float R = RealR;
        float G = RealG;
        float B = RealB;

        float maxValue = Math.max(R, G);
        maxValue = Math.max(maxValue, B);

        float minValue = Math.min(R, G);
        minValue = Math.min(minValue, B);

        float sumMaxMin = maxValue + minValue;
        float subMaxMin = maxValue - minValue;

        // Lightness is the mean of the largest and smallest channel; when all channels are equal
        // the branch below is skipped and hue and saturation stay 0.
        lum = sumMaxMin / 2;

        if (subMaxMin == 0) {
            saturation = 0;
        } else {
            // Saturation uses 256 as full scale and picks its denominator by lightness: below 128
            // it divides by max + min, otherwise by 512 − max − min; pure red gives 256 * 255 /
            // 255 = 256.
            if (lum < 128) {
                saturation = 256 * subMaxMin / sumMaxMin;
            } else {
                saturation = 256 * subMaxMin / (512 - maxValue - minValue);
            }

            // Each d term equals ((max − channel) * 60 + range * 180) / range, so subtracting two
            // leaves a channel difference times 60 / range, and the 120 or 240 offset selects the
            // sextant when green or blue is largest; for pure red dB = dG = 240, so hue is 0.
            float dR = (((maxValue - R) * 360 / 6) + (subMaxMin * 360 / 2)) / subMaxMin;
            float dG = (((maxValue - G) * 360 / 6) + (subMaxMin * 360 / 2)) / subMaxMin;
            float dB = (((maxValue - B) * 360 / 6) + (subMaxMin * 360 / 2)) / subMaxMin;
            if (R == maxValue) {
                hh = dB - dG;
            } else if (G == maxValue) {
                hh = 120 + dR - dB;
            } else if (B == maxValue) {
                hh = 240 + dG - dR;
            }

            // Only the red-largest case can go negative, down to −60, and a single wrap brings it
            // into 0–360.
            if (hh < 0) {
                hh += 360;
            }
            if (hh >= 360) {
                hh -= 360;
            }
            if (lum >= 256) {
                lum = (float) 255;
            }
            // Saturation can reach exactly 256, as for pure red, so this cap keeps it within
            // 0–255; like the lightness cap it runs only for colored input.
            if (saturation >= 256) {
                saturation = (float) 255;
            }
        }

        return new float[]{hh, saturation, lum};
    }

    /**
     * HSB color model
     * HLS color model
     * RGB颜色转化为HSB模式，并最后对每一项保留两位小数
     */
    public static float[] RGBtoHSB(float red, float green, float blue, float[] hsbvals) {
        float hue, saturation, brightness;
        // A null hsbvals gets a fresh array; otherwise the caller's array is filled and returned.
        if (hsbvals == null) {
            hsbvals = new float[3];
        }
        float cmax = red > green ? red : green;
        if (blue > cmax) cmax = blue;
        float cmin = red < green ? red : green;
        if (blue < cmin) cmin = blue;

        // Brightness is the largest channel over 255 and saturation is the range over the largest
        // channel, so black gives saturation 0 and hue 0.
        brightness = cmax / 255;
        if (cmax != 0) saturation = ((float) (cmax - cmin)) / ((float) cmax);
        else saturation = 0;
        if (saturation == 0) hue = 0;
        else {
            float redc = ((float) (cmax - red)) / ((float) (cmax - cmin));
            float greenc = ((float) (cmax - green)) / ((float) (cmax - cmin));
            float bluec = ((float) (cmax - blue)) / ((float) (cmax - cmin));
            // Hue is found in sextants (0–6) from normalized distances to the largest channel,
            // then divided by 6; red yields 0 and pure blue 4/6, about 0.67.
            if (red == cmax) hue = bluec - greenc;
            else if (green == cmax) hue = 2.0f + redc - bluec;
            else hue = 4.0f + greenc - redc;
            hue = hue / 6.0f;
            if (hue < 0) hue = hue + 1.0f;
        }

        // Logs the unrounded values before they are cut to hundredths below.
        d("h s b =", "hue=" + hue + " saturation=" + saturation + " brightness=" + brightness);
        // Rounds hue to two decimals, so a hue of 0.996 becomes 1.0, which HSBtoRGB treats like 0.
        hsbvals[0] = (int) (hue * 100 + 0.5f) / 100f;
        // Near full brightness a small saturation is truncated instead of rounded, so 0.018
        // becomes 0.01 rather than 0.02.
        if ((brightness > 0.99) && (saturation < 0.02)) {
            hsbvals[1] = (int) (saturation * 100) / 100f;
        } else {
            hsbvals[1] = (int) (saturation * 100 + 0.5f) / 100f;
        }
        // For vivid colors near full brightness the extra 0.1 rounds brightness up: 0.9945 becomes
        // 1.0 instead of 0.99.
        if ((brightness > 0.99) && (saturation > 0.99)) {
            hsbvals[2] = (int) (brightness * 100 + 0.6f) / 100f;
        } else {
            hsbvals[2] = (int) (brightness * 100 + 0.5f) / 100f;
        }

        return hsbvals;
    }

    /**
     * HSB to RGB
     * HSB各项取值0-1，以float 的形式返回 0-255 的 RGB 颜色值。
     *
     * @param hue        ：色调
     * @param saturation ：饱和度
     * @param brightness ：亮度
     */
    public static float[] HSBtoRGB(float hue, float saturation, float brightness) {
        float r = 0;
        float g = 0;
        float b = 0;
        // Zero saturation means grey: every channel equals brightness * 255.
        if (saturation == 0) {
            r = g = b = brightness * 255.0f;
        } else {
            // Only the fractional part of hue counts, so 1.0 maps like 0 and −0.25 like 0.75; h is
            // the position within the six sextants, f the fraction inside one, and p, q and t are
            // the low, falling and rising channel levels.
            float h = (hue - (float) Math.floor(hue)) * 6.0f;
            float f = h - (float) Math.floor(h);
            float p = brightness * (1.0f - saturation);
            float q = brightness * (1.0f - saturation * f);
            float t = brightness * (1.0f - (saturation * (1.0f - f)));
            // The sextant picks which channel holds brightness and which hold p, q or t; hue 0.5
            // with saturation and brightness 1 gives h 3, f 0 and the result {0, 255, 255}.
            switch ((int) h) {
                case 0:
                    r = (brightness * 255.0f);
                    g = (t * 255.0f);
                    b = (p * 255.0f);
                    break;
                case 1:
                    r = (q * 255.0f);
                    g = (brightness * 255.0f);
                    b = (p * 255.0f);
                    break;
                case 2:
                    r = (p * 255.0f);
                    g = (brightness * 255.0f);
                    b = (t * 255.0f);
                    break;
                case 3:
                    r = (p * 255.0f);
                    g = (q * 255.0f);
                    b = (brightness * 255.0f);
                    break;
                case 4:
                    r = (t * 255.0f);
                    g = (p * 255.0f);
                    b = (brightness * 255.0f);
                    break;
                case 5:
                    r = (brightness * 255.0f);
                    g = (p * 255.0f);
                    b = (q * 255.0f);
                    break;
            }
        }
        return new float[]{r, g, b};
    }

    /**
     * Takes hue 0–360 and saturation and lightness 0–255 as whole numbers, the ranges
     * parseHslToRgbFloat produces, and returns RGB floats clamped to 0–255.
     */
    public static float[] HSL2RGB(int H, int S, int L) {
        float R = 0, G = 0, B = 0;
        float q;
        float p;

        if (S == 0) {
            R = G = B = L;
        } else {
            // q is the upper channel level on a 256 scale and p = 2L − q the lower; H 0, S 255, L
            // 127 give q ≈ 253.5 and p ≈ 0.5.
            if (L < 128) {
                q = L * (256 + S) / 256f;
            } else {
                q = L + S - L * S / 256f;
            }
            // Together these checks set q to 255 whenever it exceeds 254: L 200 and S 255 give q ≈
            // 255.8, which becomes 255, so p is 145.
            if (q > 255) {
                q = Math.round(q);
            }
            if (q > 254) {
                q = 255;
            }
            p = (2 * L - q);
            // Each channel samples RGBFromHue at an offset: red at H + 120, green at H, blue at H
            // − 120; with H 0, red sits on the plateau q while green and blue fall to p.
            R = RGBFromHue(p, q, H + 120);//calc red
            G = RGBFromHue(p, q, H);//calc green
            B = RGBFromHue(p, q, H - 120);//calc blue
        }
        if (R < 0) {
            R = 0;
        }
        if (R > 255) {
            R = 255;
        }
        if (G < 0) {
            G = 0;
        }

        if (G > 255) {
            G = 255;
        }
        if (B < 0) {
            B = 0;
        }

        if (B > 255) {
            B = 255;
        }
        return new float[]{R, G, B};
    }

    /**
     * Returns one channel's level at hue rh: it rises from rm1 to rm2 over 0–60, holds rm2 until
     * 180, falls back to rm1 by 240 and stays there. A single wrap covers rh from −360 to under
     * 720, which includes the ±120 offsets added to a 0–360 hue. Example: rm1 0.5, rm2 253.5 and
     * rh 30 give 0.5 + 253 * 30 / 60 = 127.
     */
    public static float RGBFromHue(float rm1, float rm2, float rh) {

        float rValue;
        if (rh < 0) {
            rh += 360;
        }
        if (rh >= 360) {
            rh -= 360;
        }

        if (rh < 60) {
            rValue = (rm1 + (rm2 - rm1) * rh / 60);
        } else if (rh < 180) {
            rValue = rm2;
        } else if (rh < 240) {
            rValue = (rm1 + (rm2 - rm1) * (240 - rh) / 60);
        } else {
            rValue = rm1;
        }

        return rValue;
    }

    /**
     * Wraps Android's Color.colorToHSV for a packed ARGB int and returns a new array with hue in
     * degrees and saturation and value on 0–1, a different scale from both RGBtoHSB and RGB2HSL.
     */
    public static float[] colorToHsv(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv;
    }
}
