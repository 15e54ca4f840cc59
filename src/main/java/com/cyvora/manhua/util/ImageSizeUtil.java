/*
 * Converts a pixel width to a dp width for image sizing, enlarging wide screens and capping the
 * result.
 */
package com.cyvora.manhua.util;

import android.content.Context;

/**
 * 重新计算了图片宽度麻烦矫正
 */
public class ImageSizeUtil {

    /**
     * scrrenWidth:px; return dp
     *
     * @param scrrenWidth
     * @return
     */
    public static int calcWidth(Context context, float scrrenWidth) {
        int width;
        float px = scrrenWidth;
        // Below 1080 px the width converts directly; at 1080 px or more it is multiplied by 1.7
        // before conversion and the dp result is clamped to 600.
        if (px < 1080) {
            width = (DensityUtil.px2dip(context, px));
        } else {
            width = (DensityUtil.px2dip(context, px * 1.7f));
            if (width > 600) {
                width = 600;
            }
        }
        return width;
    }

}
