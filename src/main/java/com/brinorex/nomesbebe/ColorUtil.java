/*
 * Moves a color's HSL lightness up or down by a percentage while keeping hue and saturation,
 * working through Android's HSV conversion. The color goes to HSV, is converted to HSL, has its
 * lightness shifted and clamped to the range 0 to 1, then is converted back to HSV and to an int
 * color.
 */
package com.brinorex.nomesbebe;

import android.graphics.Color;

public class ColorUtil {
    public static int darken(int color, int percent) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        float[] hsl = hsv2hsl(hsv);
        // Percent counts absolute lightness points, so darkening by 20 takes lightness 0.5 down to
        // 0.3.
        hsl[2] -= ((float) percent / 100);
        if (hsl[2] < 0) {
            hsl[2] = 0;
        }
        return Color.HSVToColor(hsl2hsv(hsl));
    }

    public static int lighten(int color, int percent) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        float[] hsl = hsv2hsl(hsv);
        hsl[2] += ((float) percent / 100);
        if (hsl[2] > 1) {
            hsl[2] = 1;
        }
        return Color.HSVToColor(hsl2hsv(hsl));
    }

    private static float[] hsv2hsl(float[] hsvValues) {
        float h, s, v;
        float colorHSL[] = new float[3];
        h = hsvValues[0];
        s = hsvValues[1];
        v = hsvValues[2];
        // twice the lightness
        float l2 = (2 - s) * v;
        // HSL saturation is s·v / min(l2, 2 − l2), and 0 for white and black, where that is 0. Pure
        // red (s=1, v=1) gives l2=1, saturation 1 and lightness 0.5.
        float saturation = (l2 == 0 || l2 == 2) ? 0 : (s * v) / ((l2 < 1) ? l2 : (2 - l2));
        float lightness = l2 / 2;
        if(saturation > 1) {
            saturation = 1;
        }
        colorHSL[0] = h;
        colorHSL[1] = saturation;
        colorHSL[2] = lightness;
        return colorHSL;
    }

    private static float[] hsl2hsv(float[] hslValues) {
        float h, s, l;
        float colorHSV[] = new float[3];
        h = hslValues[0];
        s = hslValues[1];
        l = hslValues[2];
        // Reverses the conversion: s becomes s·min(l, 1−l), v = l plus that, and HSV saturation is
        // 2s/v. For l=0.5 and s=1 this gives s=0.5, v=1 and saturation 1, pure red again.
        s *= (l < .5) ? l : (1 - l);
        float v = l + s;
        float saturation = (2 * s) / v;
        colorHSV[0] = h;
        colorHSV[1] = saturation;
        colorHSV[2] = v;
        return colorHSV;
    }
}
