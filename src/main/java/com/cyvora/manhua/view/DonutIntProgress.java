/*
 * Draws a gray full-circle track, a colored arc from the top whose sweep follows progress, and the
 * percentage centered inside. setProgress stores the value and invalidates, so every change
 * redraws through onDraw. The stroke width and text size are fixed in dp when the view is
 * constructed.
 */
package com.cyvora.manhua.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度，中间显示整数百分比(0-100)
 */
public class DonutIntProgress extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public DonutIntProgress(Context context) {
        this(context, null);
    }

    public DonutIntProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutIntProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // The ring fits the shorter side and is centered along the longer one. Half the stroke is
        // inset on every edge so the thick line stays inside the view.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);

        ringPaint.setColor(Color.DKGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#ff730b"));
        // Starting at -90 degrees puts zero at the top; progress 25 sweeps 90 degrees clockwise,
        // ending at the right.
        canvas.drawArc(oval, -90, progress * 360 / 100, false, ringPaint);

        // Offsetting the baseline by half of descent plus ascent centers the text vertically. The
        // int cast drops fractions, so 99.9 shows as 99%.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText((int) progress + "%", getWidth() / 2f, y, textPaint);
    }
}
