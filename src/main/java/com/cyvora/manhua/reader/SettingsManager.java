/*
 * Reads and writes reader preferences in one private SharedPreferences file named
 * "reader_settings", either field by field or all at once through a ReaderSettings object. Layout
 * sizes such as the default text size and line spacing come from dimension resources, and a fixed
 * table turns an auto-scroll speed index into a duration. getTurnMode and isLightMode read the
 * same keys that getSettings reads, so all three agree on stored values.
 */
package com.cyvora.manhua.reader;

import android.content.Context;
import android.content.SharedPreferences;

import com.orhanobut.logger.Logger;
import com.cyvora.manhua.R;
import com.cyvora.manhua.model.bean.ReaderSettings;

/**
 * 获取和保存设置
 *
 * 亮度，字体大小，行间距，背景颜色，翻页模式
 */

public class SettingsManager {

    /**
     * Shared instance created on the first getInstance call.
     */
    private static SettingsManager manager;

    private SharedPreferences sharedPreferences;

    private Context mContext;

    /**
     * Preference keys; each ReaderSettings field is stored under one of these in both getSettings
     * and putSettings.
     */
    private static String key_screen_brightness = "screenBrightness";
    private static String key_text_size = "textSize";
    private static String key_line_space = "lineSpace";
    private static String key_text_back = "textBack";
    private static String key_turn_mode = "turnMode"; //翻页模式
    private static String key_is_follow_system = "isFollowSystem";
    private static String key_is_default_text_size = "isDefaultSize";
    private static String key_is_light = "isLight";  //是否是亮色模式
    private static String key_auto_scroll_speed = "scroll_speed";
    private static String key_type_face = "typeFace";


    /**
     * Duration for each auto-scroll speed index; a higher index gives a shorter duration, e.g.
     * index 0 gives 41000 and index 11 gives 8000.
     */
    public static final int[] AutoSpeed = new int[]{41000, 38000, 35000, 32000, 29000, 26000, 23000, 20000, 17000, 14000, 11000, 8000};

    public SettingsManager(Context context){
        mContext = context;
        sharedPreferences = context.getSharedPreferences("reader_settings", Context.MODE_PRIVATE);
    }

    /**
     * Only the context from the first call is kept; later calls return the same manager and ignore
     * their argument.
     */
    public static SettingsManager getInstance(Context context){
        if (manager == null){
            manager = new SettingsManager(context);
        }
        return manager;
    }


    /**
     * Returns the stored speed index, 6 when none was saved, which getDurationOrderBySpeed maps to
     * 23000.
     */
    public int getAutoScrollSpeed() {
        return sharedPreferences.getInt(key_auto_scroll_speed, 6);
    }

    /**
     * commit writes synchronously, unlike the apply used in putSettings.
     */
    public void setAutoScrollSpeed(int speedNumber) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key_auto_scroll_speed, speedNumber);
        editor.commit();
    }

    /**
     * Looks the index up in AutoSpeed; any index below 0 or from 12 up logs an error and returns 0
     * instead of throwing.
     */
    public static int getDurationOrderBySpeed(int speed){
        int duration = 0;
        if (speed < AutoSpeed.length && speed >= 0){
            duration = AutoSpeed[speed];
        }
        else
            Logger.e("speed 不在数组范围内");
        return duration;
    }

    /**
     * getDimension returns the resource value already converted to pixels.
     */
    public float getDefaultTextSize(){
        return mContext.getResources().getDimension(R.dimen.reader_text_size);
    }


    public float getDefaultLineSpace(){
        return mContext.getResources().getDimension(R.dimen.reader_text_spacing);
    }

    public float getLineSpaceUnit(){
        return mContext.getResources().getDimension(R.dimen.reader_text_spacing_unit);
    }

    /**
     * Maps a spacing level to pixels around the default: level 1 adds three units, 2 adds one, 3
     * and any unknown level give the default, 4 subtracts one. With a default of 10 and a unit of
     * 2, level 1 gives 16 and level 4 gives 8.
     */
    public float getLineSpaceAccordingToNumber(int num){
        float spaceOfLine;
        switch (num){
            case 1:
                spaceOfLine = getDefaultLineSpace() + 3 * getLineSpaceUnit();
                break;
            case 2:
                spaceOfLine = getDefaultLineSpace() + getLineSpaceUnit();
                break;
            case 3:
                spaceOfLine = getDefaultLineSpace();
                break;
            case 4:
                spaceOfLine = getDefaultLineSpace() - getLineSpaceUnit();
                break;
            default:
                spaceOfLine = getDefaultLineSpace();
                break;
        }
        return spaceOfLine;
    }

    public boolean isLightMode(){
        return sharedPreferences.getBoolean(key_is_light, true);
    }

    public void setIsLightMode(boolean isLightMode){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key_is_light, isLightMode);
        editor.commit();
    }

    public int getTurnMode(){
        return sharedPreferences.getInt(key_turn_mode, 1);
    }

    /**
     * Builds a ReaderSettings from stored values, falling back to defaults per key: brightness
     * 0.5, the resource text size, line space level 3, background 1, turn mode 1, typeface 1, and
     * true for all three flags.
     */
    public ReaderSettings getSettings(){
        ReaderSettings settings = new ReaderSettings();
        settings.setScreenBrightness(sharedPreferences.getFloat(key_screen_brightness, 0.5f));
        settings.setTextSize(sharedPreferences.getFloat(key_text_size, getDefaultTextSize()));
        settings.setLineSpace(sharedPreferences.getInt(key_line_space, 3));
        settings.setTextBack(sharedPreferences.getInt(key_text_back, 1));
        settings.setTurnMode(sharedPreferences.getInt(key_turn_mode, 1));
        settings.setTypeFace(sharedPreferences.getInt(key_type_face, 1));
        settings.setFollowSystem(sharedPreferences.getBoolean(key_is_follow_system, true));
        settings.setDefaultTextSize(sharedPreferences.getBoolean(key_is_default_text_size, true));
        settings.setLight(sharedPreferences.getBoolean(key_is_light, true));

        return settings;
    }

    /**
     * Writes every field in one editor so the values are saved together.
     */
    public void putSettings(ReaderSettings settings){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key_screen_brightness, settings.getScreenBrightness());
        editor.putFloat(key_text_size, settings.getTextSize());
        editor.putInt(key_line_space, settings.getLineSpace());
        editor.putInt(key_text_back, settings.getTextBack());
        editor.putInt(key_turn_mode, settings.getTurnMode());
        editor.putInt(key_type_face, settings.getTypeFace());
        editor.putBoolean(key_is_follow_system, settings.isFollowSystem());
        editor.putBoolean(key_is_default_text_size, settings.isDefaultTextSize());
        editor.putBoolean(key_is_light, settings.isLight());
        // apply returns at once and writes to disk in the background.
        editor.apply();

        Logger.d("修改后的设置 : "+ settings);
    }
}
