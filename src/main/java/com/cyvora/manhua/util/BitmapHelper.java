/*
 * Produces a blurred copy of a bitmap and picks the blur routine by the running Android version.
 */
package com.cyvora.manhua.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.cyvora.manhua.somelib.BlurBuilder;
import com.cyvora.manhua.somelib.FastBlur;

public class BitmapHelper {
    /**
     * 从Bitmap创建一个模糊后的Bitmap
     *
     * @param context
     * @param oldBitmap 要进行模糊化的Bitmap
     * @return 变换后的Bitmap
     */
    public static Bitmap createBlur(Context context, Bitmap oldBitmap) {
        int m = 2;
        int radius = 3;
        // Integer division halves each side, so a 101x51 bitmap becomes 50x25; only the branch for
        // releases before JELLY_BEAN_MR1 uses this smaller copy.
        Bitmap shrunkBitmap = Bitmap.createScaledBitmap(oldBitmap, oldBitmap.getWidth() / m, oldBitmap.getHeight() / m, false);
        Bitmap blurredBitmap;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            blurredBitmap = FastBlur.doBlur(shrunkBitmap, radius, true);
        } else {
            // Newer releases pass the full-size original to BlurBuilder with 0.7 and 10 as its
            // arguments.
            blurredBitmap = BlurBuilder.blur(context, oldBitmap, 0.7f, 10f);
        }
        return blurredBitmap;
    }
}
