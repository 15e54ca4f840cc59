/*
 * Replaces a span of text with the same text drawn on a rounded rectangle. getSize measures the
 * text, adds the radius on both sides and stores the result in size. draw then reads size for the
 * background width, so it depends on getSize having run first for this span.
 */
package com.cyvora.manhua.view.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 圆角背景的标签文字
 */
public class RadiusBackgroundSpan extends ReplacementSpan {
    private final int bgColor;
    private final int radius;
    private int size;

    /**
     * @param bgColor 背景颜色
     * @param radius  圆角半径(px)，也作为左右内边距
     */
    public RadiusBackgroundSpan(int bgColor, int radius) {
        this.bgColor = bgColor;
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        size = (int) (paint.measureText(text, start, end) + 2 * radius);
        return size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int textColor = paint.getColor();
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
        // The background runs from ascent to descent around the baseline, not from the line's top
        // to bottom. The text starts one radius in from x.
        RectF oval = new RectF(x, y + paint.ascent(), x + size, y + paint.descent());
        canvas.drawRoundRect(oval, radius, radius, paint);
        // The paint is shared with surrounding text, so its original color is restored both for
        // these glyphs and for whatever is drawn next.
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + radius, y, paint);
    }
}
