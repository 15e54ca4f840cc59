/*
 * Touch listener that consumes every event by returning true, so the view's own onTouchEvent never
 * runs.
 */
package com.cyvora.manhua.reader;

import android.view.MotionEvent;
import android.view.View;

public class BlockTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
