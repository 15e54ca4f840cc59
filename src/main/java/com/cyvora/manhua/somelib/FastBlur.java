/*
 * Box blur done on the CPU: one horizontal pass over every row into a scratch array, then one
 * vertical pass over every column back into the pixel array. Each pass keeps a running sum per
 * channel, so the cost per pixel does not grow with radius.
 */
package com.cyvora.manhua.somelib;

import android.graphics.Bitmap;

/**
 * 软件模糊：横向、纵向各做一次滑动窗口均值 (box blur)，不依赖 RenderScript
 */
public class FastBlur {

    /**
     * @param sentBitmap        原图
     * @param radius            模糊半径(像素)，小于1时不模糊
     * @param canReuseInBitmap  为 true 时直接改写原图，否则在副本上处理
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable()
                ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two w*h int arrays are needed because each pass reads one and writes the other.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blurLine(pixels, tmp, w, h, radius, 1, w);   // 横向：每行 w 个点，步长 1
        blurLine(tmp, pixels, h, w, radius, w, 1);   // 纵向：每列 h 个点，步长 w
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 对 lines 条线各做一次均值模糊。一条线有 len 个点，点间距 step，相邻两条线起点相距 lineStep
     */
    private static void blurLine(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            // 初始窗口 [-radius, radius]，越界处取边缘像素
            for (int i = -radius; i <= radius; i++) {
                int c = in[start + clamp(i, len) * step];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            int size = radius * 2 + 1;
            for (int i = 0; i < len; i++) {
                // Integer division truncates. Example for one channel [10,20,30,40] with radius 1:
                // the window sums at each step are 40, 60, 90 and 110, giving 13, 20, 30 and 36.
                out[start + i * step] = (int) (a / size) << 24 | (int) (r / size) << 16 | (int) (g / size) << 8 | (int) (b / size);
                // Slides the window: it drops the pixel at i-radius and adds the one at
                // i+radius+1, both clamped to the line.
                int cOut = in[start + clamp(i - radius, len) * step];
                int cIn = in[start + clamp(i + radius + 1, len) * step];
                a += (cIn >>> 24) - (cOut >>> 24);
                r += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
                g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
                b += (cIn & 0xff) - (cOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
