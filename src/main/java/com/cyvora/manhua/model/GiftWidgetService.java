/*
 * Shows a floating gift badge in an overlay window with a countdown for a SmallCoupon. The view is
 * added to the WindowManager once in onCreate and removed in onDestroy; clients bind to the
 * service and control it through the GiftViewController binder. show(coupon) starts a background
 * MyThread that lowers the coupon's remaining time by one minute per pass and posts messages to
 * handler. The handler either updates the countdown text or, once a minute or less is left, hides
 * the badge and clears the coupon. show and hide only toggle visibility, and the view stays
 * attached while the service lives.
 */
package com.cyvora.manhua.model;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvora.manhua.R;
import com.cyvora.manhua.model.bean.SmallCoupon;
import com.cyvora.manhua.util.DateUtil;
import com.cyvora.manhua.util.DensityUtil;

public class GiftWidgetService extends Service {

    private View mFloatingView;
    private WindowManager mWindowManager;
    private TextView tvCountdown;
    private SmallCoupon mSmallCoupon;

    @Override
    public IBinder onBind(Intent intent) {
        return new GiftViewController();
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }
    /**
     * Receives messages from MyThread's background thread so that view changes run on the
     * handler's thread. Message 1 copies the coupon's formatted time into tvCountdown; message 2
     * hides the badge and drops the coupon.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tvCountdown.setText(mSmallCoupon.getTime());
                    break;
                case 2:
                    hide();
                    mSmallCoupon = null;
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mFloatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // The TYPE_PHONE given here is replaced just below, depending on the API level and the
        // overlay permission.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // From Android O, app overlays must use TYPE_APPLICATION_OVERLAY. Earlier versions use
        // TYPE_PHONE when SYSTEM_ALERT_WINDOW is granted and fall back to TYPE_TOAST otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else {
            String packname = getPackageName();
            boolean permission = getPackageManager()
                            .checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW,packname)==PackageManager.PERMISSION_GRANTED;
            if (permission)
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            else{
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        params.gravity = Gravity.TOP | Gravity.START;
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // With TOP|START gravity, x and y count from the top-left corner. Subtracting 60 and 200
        // dip, converted by DensityUtil, from the screen size places the badge toward the
        // bottom-right.
        params.x = screenWidth - DensityUtil.dip2px(this, 60);
        params.y = screenHeight - DensityUtil.dip2px(this, 200);
        mWindowManager.addView(mFloatingView, params);
        mFloatingView.findViewById(R.id.gift_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only hides the badge; a running countdown thread keeps going
                // and can still update the text or send the hide message.
                mFloatingView.setVisibility(View.GONE);
            }
        });
        tvCountdown = mFloatingView.findViewById(R.id.countdown);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFloatingView != null) {
            mWindowManager.removeView(mFloatingView);
        }

        // Queued 1 and 2 messages are dropped and the thread is told to stop. A thread asleep in
        // its one-minute wait exits when it next checks endThread.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (myThread != null) {
            myThread.endThread = true;
        }
        mSmallCoupon = null;
    }

    public class GiftViewController extends Binder {
        /**
         * The coupon is always stored, but the badge is made visible and a new countdown started
         * only when the badge is GONE. A call while it is visible just swaps the coupon the
         * handler reads, and the running thread keeps counting down the old one.
         */
        public void show(SmallCoupon smallCoupon) {
            mSmallCoupon = smallCoupon;
            if (mFloatingView != null && mFloatingView.getVisibility() == View.GONE) {
                mFloatingView.setVisibility(View.VISIBLE);
                startCountDown();
            }
        }
        /**
         * Sets a click listener on the whole badge. A click passes the current coupon, which is
         * null after the countdown has finished, and then hides the badge. A null listener is
         * ignored.
         */
        public void setGiftClickListener(final OnGiftClickListener onClickListener) {
            if (mFloatingView == null || onClickListener == null) {
                return;
            }
            mFloatingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(mSmallCoupon);
                    hide();
                }
            });
        }

        public void hide() {
            GiftWidgetService.this.hide();
        }

        /**
         * Unlike show(SmallCoupon), this re-shows the badge only while a coupon is still set and
         * never restarts the countdown.
         */
        public void show() {
            GiftWidgetService.this.show();
        }
    }

    public interface OnGiftClickListener{
        void onClick(SmallCoupon smallCoupon);
    }

    /**
     * Flags any earlier countdown to end before starting a new one; the old thread exits at its
     * next loop check.
     */
    private void startCountDown(){
        if (myThread != null) {
            myThread.endThread = true;
        }
        myThread = new MyThread(mSmallCoupon);
        new Thread(myThread).start();
    }
    private MyThread myThread;
    class MyThread implements Runnable{
        /**
         * Volatile, so a flag set by startCountDown or onDestroy on another thread is seen by the
         * running loop.
         */
        volatile boolean endThread;
        SmallCoupon smallCoupon;
        private MyThread(SmallCoupon smallCoupon) {
            this.smallCoupon = smallCoupon;
        }

        @Override
        public void run() {
            while (!endThread && handler != null) {
                try {
                    // The time is formatted before the minute is subtracted, so the text shows the
                    // value at the start of each pass. With 150000 ms, the first pass shows
                    // 150000's format and stores 90000; the second shows 90000's and stores 30000;
                    // the third sees 30000, which is not above 60000, and sends 2 to hide the
                    // badge.
                    long counttime = smallCoupon.getCountdown();
                    String formatCountdown = DateUtil.formatShortCountdown(counttime);
                    smallCoupon.setTime(formatCountdown);
                    if (counttime > 60000L) {
                        smallCoupon.setCountdown(counttime - 60000L);
                        handler.sendEmptyMessage(1);
                        Thread.sleep(60000L);
                    } else {
                        handler.sendEmptyMessage(2);
                        endThread = true;
                        break;
                    }
                } catch (Exception e) {
                    // Any exception, including an interrupted sleep, goes back to the loop check
                    // instead of ending the thread.
                    continue;
                }
            }
        }
    }

    /**
     * Acts only when the badge is visible; it neither stops the countdown nor clears the coupon.
     */
    public void hide() {
        if (mFloatingView != null && mFloatingView.getVisibility() == View.VISIBLE) {
            mFloatingView.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (mSmallCoupon != null && mFloatingView != null && mFloatingView.getVisibility() == View.GONE) {
            mFloatingView.setVisibility(View.VISIBLE);
        }
    }

}
