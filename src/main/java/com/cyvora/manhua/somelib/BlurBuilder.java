/*
 * Shrinks a bitmap, blurs the small copy with the RenderScript blur intrinsic and returns that
 * small blurred bitmap. The result keeps the reduced size, so a caller that needs the original
 * size must stretch it.
 */
package com.cyvora.manhua.somelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * RenderScript 模糊 (API 17+)：先按比例缩小再模糊
 */
public class BlurBuilder {
    private static final float BITMAP_SCALE = 0.4f;
    private static final float BLUR_RADIUS = 7.5f;

    public static Bitmap blur(Context context, Bitmap image) {
        return blur(context, image, BITMAP_SCALE, BLUR_RADIUS);
    }

    /**
     * @param scale  缩小比例
     * @param radius 模糊半径，0 < radius <= 25
     */
    public static Bitmap blur(Context context, Bitmap image, float scale, float radius) {
        // Rounds and floors at 1, so a tiny image or scale never asks for a zero-size bitmap; for
        // example 100 by 50 at 0.4 gives 40 by 20.
        int width = Math.max(1, Math.round(image.getWidth() * scale));
        int height = Math.max(1, Math.round(image.getHeight() * scale));

        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        // A new RenderScript context is made on each call and destroyed after the result is copied
        // out, so calls share no state.
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        script.setRadius(radius);
        script.setInput(tmpIn);
        script.forEach(tmpOut);
        // Copies the blurred pixels from the output allocation back into outputBitmap; this must
        // come after forEach.
        tmpOut.copyTo(outputBitmap);
        rs.destroy();
        return outputBitmap;
    }
}
