/*
 * Static helpers used across screens: the distance between two touch points, the installed version
 * code, opening a QQ chat through its URI scheme, showing a toast, and checking a mobile-number
 * string. Each method stands alone, and the class keeps no state beyond the compiled pattern.
 */
package com.cyvora.manhua.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.net.Uri;
import android.widget.Toast;

import com.cyvora.manhua.App;

import java.util.regex.Pattern;

public class AppHelper {

    // 1 开头的11位手机号
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 两点之间的距离
     */
    public static float distance(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    /**
     * 当前应用的版本号，取不到时为0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 打开QQ客服聊天，需安装QQ
     */
    public static void launchQQ(Activity activity) {
        Uri uri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789");
        try {
            // If no installed app handles the scheme, startActivity throws
            // ActivityNotFoundException, which is turned into the install-QQ toast instead of a
            // crash.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            App.getApp().showToast("请先安装QQ");
        }
    }

    public static void toast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * 是否手机号码
     */
    public static boolean isMobile(String number) {
        return MOBILE.matcher(number).matches();
    }
}
