package com.evnonex.creativecollage;

import android.graphics.Bitmap;

import java.util.Arrays;

/**
 * Box blur: each pixel becomes the mean of the (2 * radius + 1) pixels around it, first along the
 * rows, then along the columns; edge pixels repeat past the border.
 */
public class FastBlur {

    /** A blurred copy of the bitmap. */
    public Bitmap fastblur(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] rows = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        blurLines(pixels, rows, width, height, 1, width, radius);
        blurLines(rows, pixels, height, width, width, 1, radius);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    // Blurs `lines` lines of `length` pixels; pixel k of line n is at n * lineStep + k * step.
    private static void blurLines(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        int div = 2 * radius + 1;
        int[] sum = new int[4];
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            Arrays.fill(sum, 0);
            for (int k = -radius; k <= radius; k++) {
                add(sum, in[start + Math.min(Math.max(k, 0), length - 1) * step], 1);
            }
            for (int k = 0; k < length; k++) {
                out[start + k * step] = (sum[0] / div) << 24 | (sum[1] / div) << 16 | (sum[2] / div) << 8 | sum[3] / div;
                // Slide the window one pixel on.
                add(sum, in[start + Math.min(k + radius + 1, length - 1) * step], 1);
                add(sum, in[start + Math.max(k - radius, 0) * step], -1);
            }
        }
    }

    private static void add(int[] sum, int color, int sign) {
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * ((color >> 16) & 0xff);
        sum[2] += sign * ((color >> 8) & 0xff);
        sum[3] += sign * (color & 0xff);
    }
}
