/*
 * Stores and reads single values in the private SharedPreferences file named config. It also keeps
 * an AccountIndex as JSON under the userInfo key. saveAccountInfo serialises it with Gson and
 * writes it through saveData, and getAccountInfo reads it back through getString, treating an
 * empty string as no account. Every accessor reopens the same file, and every static method except
 * that account pair is synchronized on the class.
 */
package com.cyvora.manhua.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvora.manhua.model.bean.AccountIndex;

public class SharedPreferencesUtil {
    public static final String DATA_NAME = "config";

    /**
     * Dispatches on the runtime type of value. Integer, String, Float and Boolean are written with
     * apply(), which returns before the disk write finishes. Anything else, including null or a
     * Long, writes nothing and returns false.
     */
    public synchronized static boolean saveData(Context mContext, String key, Object value) {
        if (value instanceof Integer) {
            SharedPreferences sp = mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
            sp.edit().putInt(key, (Integer) value).apply();
            return true;
        } else if (value instanceof String) {
            SharedPreferences sp = mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
            sp.edit().putString(key, (String) value).apply();
            return true;
        } else if (value instanceof Float) {
            SharedPreferences sp = mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
            sp.edit().putFloat(key, (Float) value).apply();
            return true;
        } else if (value instanceof Boolean) {
            SharedPreferences sp = mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
            sp.edit().putBoolean(key, (Boolean) value).apply();
            return true;
        }
        return false;
    }

    /**
     * 保存账号信息
     *
     * @param context
     * @param accountIndex
     */
    public static void saveAccountInfo(Context context, AccountIndex accountIndex) {
        Gson gson = new Gson();
        String json = gson.toJson(accountIndex);
        SharedPreferencesUtil.saveData(context, "userInfo", json);
    }

    /**
     * 获取账户信息
     *
     * @param context
     * @return
     */
    public static AccountIndex getAccountInfo(Context context) {
        Gson gson = new Gson();
        String json = getString(context, "userInfo");
        // An absent key reads as the empty string, so an account that was never saved returns null
        // without reaching Gson.
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, AccountIndex.class);
    }

    public synchronized static int getInt(Context mContext, String key) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
        // Missing keys read as 0; a key stored under another type makes getInt throw
        // ClassCastException.
        return sp.getInt(key, 0);
    }

    public synchronized static Boolean getBoolean(Context mContext, String key) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
        // Missing keys read as false.
        return sp.getBoolean(key, false);
    }

    public synchronized static Boolean getBoolean(Context mContext, String key, boolean defaultValue) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    public synchronized static String getString(Context mContext, String key) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
        // Missing keys read as the empty string, which getAccountInfo relies on to detect that no
        // account is stored.
        return sp.getString(key, "");
    }

    public synchronized static float getFloat(Context mContext, String key) {
        SharedPreferences sp = mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
        // Missing keys read as 0.0f.
        return sp.getFloat(key, 0);
    }

}
