/*
 * Maps a VIP level to the mipmap drawable shown as its badge.
 */
package com.cyvora.manhua.util;

import com.cyvora.manhua.R;

public class VipTagUtil {
    //根据vip等级，获取vip标签
    public static int findResByLevel(int level) {
        int res;
        // Levels 1 through 6 each have their own icon. Any other level, including 0 or a negative
        // value, returns 0, which is not a valid resource id.
        switch (level) {
            case 1:
                res = R.mipmap.me_icon_vip1;
                break;
            case 2:
                res = R.mipmap.me_icon_vip2;
                break;
            case 3:
                res = R.mipmap.me_icon_vip3;
                break;
            case 4:
                res = R.mipmap.me_icon_vip4;
                break;
            case 5:
                res = R.mipmap.me_icon_vip5;
                break;
            case 6:
                res = R.mipmap.me_icon_vip6;
                break;
            default:
                res = 0;
                break;
        }
        return res;
    }
}
