/*
 * Writes the user's local settings to shared preferences; only the auto-buy switch is stored,
 * under autoBuyState.
 */
package com.cyvora.manhua;

import android.content.Context;

import com.cyvora.manhua.util.SharedPreferencesUtil;

/**
 * Local settings of the user.
 */
public class Config {

    private static final String KEY_AUTO_BUY = "autoBuyState";

    /**
     * 保存自动购买开关状态
     */
    public static void setAutoBuyState(Context context, boolean state) {
        SharedPreferencesUtil.saveData(context, KEY_AUTO_BUY, state);
    }
}
