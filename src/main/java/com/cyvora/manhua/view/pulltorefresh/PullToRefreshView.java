/*
 * Wraps its first child and keeps a text header just above it. A downward drag that begins while
 * the child is at its top moves both views by half the finger's travel. Status becomes RELEASE
 * once that offset reaches the header height, and drops back to PULL below it. Releasing in
 * RELEASE switches to REFRESHING, holds the header open and calls the listener. The caller must
 * later pass DONE or FAILED to changeStatus; only that delayed path slides the header away and
 * resets status to PULL.
 */
package com.cyvora.manhua.view.pulltorefresh;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新容器：包住一个内容 View，内容到顶后下拉超过头部高度松手即刷新。
 * 刷新结束由调用方 changeStatus(STATUS_DONE / STATUS_FAILED) 告知，头部显示结果后收起。
 */
public class PullToRefreshView extends FrameLayout {
    public static final int STATUS_PULL = 1;       // 下拉刷新
    public static final int STATUS_RELEASE = 2;    // 松开刷新
    public static final int STATUS_REFRESHING = 3; // 正在刷新
    public static final int STATUS_DONE = 4;       // 刷新完成
    public static final int STATUS_FAILED = 5;     // 刷新失败

    /**
     * How long, in milliseconds, the success or failure text stays visible before the header
     * collapses.
     */
    private static final int RESULT_SHOW_TIME = 800;

    private final TextView header;
    /**
     * 50dp in pixels, e.g. 150 at density 3. It is both the pull distance that arms a refresh and
     * how far the header hides above the top.
     */
    private final int headerHeight;
    /**
     * Downward moves shorter than this still belong to the child, so taps and small jitters do not
     * start a pull.
     */
    private final int touchSlop;
    private View content;
    private OnRefreshListener onRefreshListener;
    private int status = STATUS_PULL;
    private float downY;
    private boolean dragging;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTranslationY(-headerHeight);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content must be declared as the first child in XML. It is captured before the header
        // is added, so the header is never mistaken for content; with no children it stays null
        // and pulling is disabled.
        content = getChildAt(0);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
    }

    /**
     * @param colorRes 头部文字颜色资源
     */
    public void setTextColor(int colorRes) {
        header.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * 改变刷新状态；完成或失败时显示结果后收起头部
     */
    public void changeStatus(int status) {
        this.status = status;
        switch (status) {
            case STATUS_PULL:
                header.setText("下拉刷新");
                break;
            case STATUS_RELEASE:
                header.setText("松开刷新");
                break;
            case STATUS_REFRESHING:
                header.setText("正在刷新...");
                // Animates content and header down by a full header height so the refreshing text
                // stays visible during the refresh.
                scrollHeaderTo(headerHeight);
                break;
            case STATUS_DONE:
            case STATUS_FAILED:
                header.setText(status == STATUS_DONE ? "刷新成功" : "刷新失败");
                // The delay keeps the result text readable. Status stays DONE or FAILED until this
                // runnable resets it.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollHeaderTo(0);
                        PullToRefreshView.this.status = STATUS_PULL;
                    }
                }, RESULT_SHOW_TIME);
                break;
        }
    }

    /**
     * Moves content to the offset and the header directly above it, instantly, while dragging.
     * scrollHeaderTo does the same with animation.
     */
    private void moveTo(float offset) {
        if (content != null) {
            content.setTranslationY(offset);
        }
        header.setTranslationY(offset - headerHeight);
    }

    private void scrollHeaderTo(float offset) {
        if (content != null) {
            content.animate().translationY(offset).start();
        }
        header.animate().translationY(offset - headerHeight).start();
    }

    private boolean canPull() {
        // A pull is possible only when the view is enabled, no refresh is in progress, content
        // exists and content cannot scroll further up.
        return isEnabled() && status != STATUS_REFRESHING && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                break;
        }
        // Once dragging is true, returning true takes the rest of the gesture from the child, so
        // later moves arrive at onTouchEvent instead.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return super.onTouchEvent(ev);
        }
        // Half of the downward travel, never negative. With header height 100, a 240px drag gives
        // offset 120, which reaches RELEASE.
        float offset = Math.max(0, ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                moveTo(offset);
                // Re-evaluated on every move, so dragging back above the threshold returns status
                // to PULL, and releasing then skips the refresh.
                changeStatus(offset >= headerHeight ? STATUS_RELEASE : STATUS_PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (status == STATUS_RELEASE) {
                    changeStatus(STATUS_REFRESHING);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else {
                    // Any release short of RELEASE animates both views back to hidden without
                    // calling the listener.
                    scrollHeaderTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
