/*
 * Base click listener that drops clicks arriving within 900 ms of the last accepted click and
 * forwards the rest to onFastClick.
 */
package com.cyvora.manhua.view;

import android.view.View;

public abstract class OnClickFastListener implements View.OnClickListener {
    private static final long DELAY_TIME = 900;
    /**
     * This field is static, so all instances and every caller of isFastDoubleClick share one
     * debounce window instead of having one per view.
     */
    private static long lastClickTime;

    /**
     * 防止快速点击
     *
     * @return
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // The timestamp moves only on accepted clicks. Clicks 500 ms apart therefore pass every
        // other one, and a zero or negative gap is accepted.
        if (0 < timeD && timeD < DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onClick(View v) {
        if (isFastDoubleClick()) {//防止快速点击
            return;
        }
        onFastClick(v);
    }

    public abstract void onFastClick(View v);
}
