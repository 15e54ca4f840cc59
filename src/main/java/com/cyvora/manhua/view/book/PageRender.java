/*
 * Draws reader pages onto two caller-supplied canvases, one for the current page and one for the
 * next. Each page gets a background, then body lines, then header and footer widgets. The
 * background comes from a zero-based mode: a solid entry of colors, a tiled bitmap kept in an
 * off-screen buffer, or -1 for a dark night scheme. Call setCanvas before anything that touches
 * the buffer. Call setChapter before a redraw so the widgets have data, then call refreshCanvas,
 * drawUI or refresh. The paints and colors are shared, changing state that each draw reads and
 * overwrites.
 */
package com.cyvora.manhua.view.book;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.cyvora.manhua.R;
import com.cyvora.manhua.model.bean.ChapterDetail;
import com.cyvora.manhua.model.bean.NovelDetailInfo;
import com.cyvora.manhua.reader.ChapterTitle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class PageRender {

    public static final String tag = PageRender.class.getSimpleName();

    /**
     * Body-text paint supplied by the caller; every page and blank draw overwrites its color, so a
     * color set from outside does not survive a redraw.
     */
    private Paint mPaint;
    private Paint mTitlePaint;
    private Paint widgetPaint;
    /**
     * Targets used by refresh; both stay null until setCanvas is called, and refresh needs them
     * set.
     */
    private Canvas mCurPageCanvas;
    private Canvas mNextPageCanvas;
    private Context context;

    /**
     * Lines for each canvas; refresh returns without drawing while either is null.
     */
    private ArrayList<String> mPage1;
    private ArrayList<String> mPage2;

    /**
     * Used only for widgets; a null chapter skips the whole widget row for that canvas.
     */
    private ChapterDetail<NovelDetailInfo> chapter1;
    private ChapterDetail<NovelDetailInfo> chapter2;
    private ChapterTitle chapterTitle1;
    private ChapterTitle chapterTitle2;
    /**
     * Zero-based page numbers shown as "index+1/total"; a negative value hides the page counter.
     */
    private int mIndex1;
    private int mIndex2;


    private int screenWidth, screenHeight;

    /**
     * These defaults are replaced in the constructor from dimension resources; textPaddingH is
     * also the top and bottom inset for widgets.
     */
    private float textPaddingH = 20;
    private float textPaddingV = 20;
    private float textSpacing = 10;
    private float titleSpacing = 10;
    private float textSize = 13;
    /**
     * Zero-based mode: 0..2 solid colors, 3 and up the tiled buffer, -1 night. Because it starts
     * at 1, setBackgroundMode(2) on a new instance sees no change and returns.
     */
    private int backgroundMode = 1;

    /**
     * Screen-sized RGB_565 buffer holding the tiled background; recreated, and left blank, on
     * every setCanvas call.
     */
    Bitmap bufferBitmap;
    Canvas bufferCanvas;

    private Paint vipButtonPaint;
    /**
     * Button area set from outside; drawVIPButton draws nothing while it is null.
     */
    RectF buttonVip;
    /**
     * Widths of the two tip lines, measured once and cached; 0 means not yet measured.
     */
    float tip1Width = 0.0f;
    float tip2Width = 0.0f;

    /**
     * Battery values from setDumpEnergy; getPower turns them into a percentage.
     */
    int level = 0;
    int scale = 0;

    /**
     * Solid backgrounds for modes 0..2; any mode at or above its length draws the buffer instead.
     */
    public static int[] colors = new int[]{
            Color.WHITE,
            Color.parseColor("#f1e2cd"),
            Color.parseColor("#d7ead6")
    };

    /**
     * Padding and text size come from resources here, so the context must be able to resolve them.
     * The screen size is kept for setCanvas and widget layout.
     */
    public PageRender(Context context, Paint pPaint, Paint pTitlePaint, int pScreenWidth, int pScreenHeight) {
        this.context = context;

        this.mPaint = pPaint;
        this.screenWidth = pScreenWidth;
        this.screenHeight = pScreenHeight;
        this.initPadding();
        this.mTitlePaint = pTitlePaint;
    }

    public void setVipButtonRect(RectF buttonVip) {
        this.buttonVip = buttonVip;
    }

    /**
     * Widget layout picks up the new size at once, but the buffer keeps its old size until the
     * next setCanvas.
     */
    public void setScreenSize(int w, int h) {
        this.screenWidth = w;
        this.screenHeight = h;
    }

    /**
     * Widget and tip colors indexed by mode 0..5; other modes besides -1 keep whatever color was
     * last set.
     */
    private static int[] titleColors = new int[]{
            Color.parseColor("#9d9d9d"),
            Color.parseColor("#91887b"),
            Color.parseColor("#808c80"),
            Color.parseColor("#8b8b8b"),
            Color.parseColor("#8c7d6a"),
            Color.parseColor("#8b787d")};

    /**
     * Body text colors indexed by mode 0..5; higher modes leave the text black.
     */
    private int[] textsColor = new int[]{
            Color.parseColor("#666666"),
            Color.parseColor("#2d2d2d"),
            Color.parseColor("#2f442e"),
            Color.parseColor("#666666"),
            Color.parseColor("#342e24"),
            Color.parseColor("#553b42")};
    private int titleColor = titleColors[0];

    /**
     * Takes a one-based value, so 0 becomes night mode -1 and 5 becomes mode 4. It repaints the
     * buffer and updates colors only when the mode changes.
     */
    public void setBackgroundMode(int value) {
        int bgMode = value - 1;
        if (bgMode != this.backgroundMode) {
            drawBackGround(bgMode);
            this.backgroundMode = bgMode;
            if (bgMode < titleColors.length && bgMode >= 0) {
                this.titleColor = titleColors[this.backgroundMode];
            } else if (bgMode == -1) {
                //夜间模式
                this.titleColor = Color.parseColor("#383838");
            }
        }
    }

    /**
     * Same mapping as setBackgroundMode, but without the change check, so the buffer is repainted
     * even when the mode is unchanged. For example, after setCanvas has made a new blank buffer.
     */
    public void refreshBackground(int value) {
        int bgMode = value - 1;
        drawBackGround(bgMode);

        this.backgroundMode = bgMode;
        if (bgMode < titleColors.length && bgMode >= 0) {
            this.titleColor = titleColors[this.backgroundMode];
        } else if (bgMode == -1) {
            //夜间模式
            this.titleColor = Color.parseColor("#383838");
        }
    }


    /**
     * Each call allocates a fresh buffer at the current screen size; it stays blank until a
     * background method runs.
     */
    public void setCanvas(Canvas curCanvas, Canvas nextCanvas) {
        this.mCurPageCanvas = curCanvas;
        this.mNextPageCanvas = nextCanvas;

        bufferBitmap = Bitmap.createBitmap(this.screenWidth, this.screenHeight, Bitmap.Config.RGB_565);
        bufferCanvas = new Canvas(bufferBitmap);
    }

    /**
     * Does nothing before setCanvas. Modes other than 4 and 5, including -1 and 0..2, still decode
     * and tile the first texture.
     */
    private void drawBackGround(int backgroundMode) {
        if (bufferCanvas != null) {
            int id = R.mipmap.reader_back_ground_4;
            switch (backgroundMode) {
                case 3:
                    id = R.mipmap.reader_back_ground_4;
                    break;
                case 4:
                    id = R.mipmap.reader_back_ground_5;
                    break;
                case 5:
                    id = R.mipmap.reader_back_ground_6;
                    break;
            }

            Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), id);

            // Integer quotient of buffer size by tile size; the loops run one extra step to cover
            // the remainder. Example: buffer 1080 wide, tile 500 gives w=2, so columns at 0, 500
            // and 1000, the last clipped.
            int w = bufferBitmap.getWidth() / bitmap.getWidth();

            int h = bufferBitmap.getHeight() / bitmap.getHeight();

            for (int i = 0; i < w + 1; i++) {
                for (int j = 0; j < h + 1; j++) {
                    bufferCanvas.drawBitmap(bitmap, i * bitmap.getWidth(), j * bitmap.getHeight(), null);
                }
            }
            // The tile has already been drawn into the buffer's pixels, so the decoded bitmap is
            // released at once.
            bitmap.recycle();
        }
    }

    private void initPadding() {
        Resources res = this.context.getResources();
        this.textPaddingH = res.getDimension(R.dimen.reader_text_padding_h);
        this.textPaddingV = res.getDimension(R.dimen.reader_text_padding_v);
        this.textSpacing = res.getDimension(R.dimen.reader_text_spacing);
        // Title spacing reads the same dimension as body spacing.
        this.titleSpacing = res.getDimension(R.dimen.reader_text_spacing);
        // This size is used only by the widget and button paints; body text size comes from the
        // caller's paint.
        this.textSize = res.getDimension(R.dimen.reader_text_small_size);
    }

    /**
     * Affects only later drawText calls; nothing is redrawn here.
     */
    public void setSpaceOfLines(float line) {
        this.textSpacing = line;
    }

    /**
     * Stores both pages and indexes, then redraws both canvases straight away.
     */
    public void refreshCanvas(ArrayList<String> tPage, int tIndex, ArrayList<String> nPage, int nIndex) {
        this.mPage1 = tPage;
        this.mPage2 = nPage;
        this.mIndex1 = tIndex;
        this.mIndex2 = nIndex;
        this.refresh();
    }

    /**
     * Only stores the chapters and titles; the next refresh uses them for the widgets.
     */
    public void setChapter(ChapterDetail<NovelDetailInfo> chapter1, ChapterDetail<NovelDetailInfo> chapter2, ChapterTitle tTitle, ChapterTitle nTitle) {
        this.chapter1 = chapter1;
        this.chapter2 = chapter2;
        this.chapterTitle1 = tTitle;
        this.chapterTitle2 = nTitle;
    }

    /**
     * Both canvases get the same lines and index, but their widgets still read chapter1 and
     * chapter2 respectively.
     */
    public void drawUI(ArrayList<String> pPage, int pIndex) {
        this.mPage1 = pPage;
        this.mPage2 = pPage;
        this.mIndex1 = pIndex;
        this.mIndex2 = pIndex;
        this.refresh();
    }


    /**
     * The order is background, text color, body lines, then widgets. A mode below -1 matches
     * neither branch and leaves the canvas untouched.
     */
    private void drawPageCanvas(Canvas canvas, ArrayList<String> page, int index, ChapterDetail<NovelDetailInfo> chapter, ChapterTitle chapterTitle) {
        if (this.backgroundMode >= 0) {
            this.mPaint.setColor(Color.BLACK);
            if (this.backgroundMode < colors.length) {
                canvas.drawColor(colors[this.backgroundMode]);
            } else {
                // Needs setCanvas to have created the buffer, or bufferBitmap is null here.
                canvas.drawBitmap(bufferBitmap, 0, 0, null);
            }

            if (this.backgroundMode >= 0 && this.backgroundMode < textsColor.length) {
                this.mPaint.setColor(textsColor[this.backgroundMode]);
            }
            drawText(canvas, page, index, chapterTitle);
            drawWidget(canvas, index, chapter);
        } else if (-1 == this.backgroundMode) {
            // Night mode uses a fixed dark fill and light gray text, ignoring the color tables.
            canvas.drawColor(0xFF222222);
            this.mPaint.setColor(0xFF9EA1A3);
            drawText(canvas, page, index, chapterTitle);
            drawWidget(canvas, index, chapter);
        }
    }

    /**
     * Same background and text-color logic as a page draw, but with no text or widgets.
     */
    public void drawBlankCanvas(Canvas canvas) {
        if (this.backgroundMode >= 0) {
            this.mPaint.setColor(Color.BLACK);
            if (this.backgroundMode < colors.length) {
                canvas.drawColor(colors[this.backgroundMode]);
            } else {
                canvas.drawBitmap(bufferBitmap, 0, 0, null);
            }

            if (this.backgroundMode >= 0 && this.backgroundMode < textsColor.length) {
                this.mPaint.setColor(textsColor[this.backgroundMode]);
            }
        } else if (-1 == this.backgroundMode) {
            canvas.drawColor(0xFF222222);
            this.mPaint.setColor(0xFF9EA1A3);
        }
    }


    /**
     * Draws a top row (chapter name and a fixed label) and a bottom row (time, battery, chapter
     * sequence, page counter). Locked chapters get only the top row.
     */
    private void drawWidget(Canvas canvas, int currentPage, ChapterDetail<NovelDetailInfo> chapter) {
        if (chapter == null)
            return;

        float y = this.screenHeight;
        float w = this.screenWidth;

        if (widgetPaint == null) {
            widgetPaint = new Paint();
            widgetPaint.setDither(true);
            widgetPaint.setAntiAlias(true);
        }

        widgetPaint.setColor(this.titleColor);
        widgetPaint.setTextSize(this.textSize);
        Paint.FontMetrics fmWiget = widgetPaint.getFontMetrics();
        // ty is the full line height from top to bottom. offsetY is the descent below the
        // baseline, used to lift the bottom row off the edge.
        float ty = fmWiget.top - fmWiget.bottom;
        float offsetY = fmWiget.bottom;
        ty = Math.abs(ty);

        //章节名
        if (chapter.getDetailInfo().getChapter_name() != null) {
            // The baseline at padding minus fm.top (a negative value) places the glyph tops
            // exactly at the padding.
            canvas.drawText(chapter.getDetailInfo().getChapter_name(), this.textPaddingH, this.textPaddingH - fmWiget.top, widgetPaint);
        }

        String stimulate = "报错";
        {
        // Reserves two full-width glyph advances, so this two-character label ends at the right
        // padding.
        float[] textWidths = new float[1];
        widgetPaint.getTextWidths("正", textWidths);
        float strLen = textWidths[0] * 2;
        PointF posOfStimulate = new PointF(w - this.textPaddingH - strLen, this.textPaddingH - fmWiget.top);
        canvas.drawText(stimulate, posOfStimulate.x, posOfStimulate.y, widgetPaint);
        }

        if (chapter.isLocked()) {
            return;
        }

        // Example: index 2 with totalPage 12 gives "3/12", right-aligned.
        String pageOfTotal = getPageIndex(currentPage, chapter);//当前页
        if (pageOfTotal != null) {
            float strLen = widgetPaint.measureText(pageOfTotal);
            canvas.drawText(pageOfTotal, w - this.textPaddingH - strLen, y - offsetY - this.textPaddingH, widgetPaint);//右下角当前页和总页数
        }

        // Centered horizontally by subtracting half its measured width.
        String chapterOfTotal = chapter.getDetailInfo().seqOfBook;
        if (chapterOfTotal != null) {
            float strLen = widgetPaint.measureText(chapterOfTotal);
            canvas.drawText(chapterOfTotal, 0.5f * w - 0.5f * strLen, y - offsetY - this.textPaddingH, widgetPaint);
        }

        // Height equals ty minus descent, which is the ascent. Example: top -30, bottom 8 gives
        // height 30 and width 57.
        float batteryHeight = ty - offsetY;
        float batteryWidth = batteryHeight * 1.9f;
        widgetPaint.setStyle(Paint.Style.STROKE);
        widgetPaint.setStrokeWidth(2f);
        RectF oval = new RectF(this.textPaddingH, y - this.textPaddingH - batteryHeight + offsetY * 0.1f, this.textPaddingH + batteryWidth,
                y - this.textPaddingH - offsetY * 0.8f);
        canvas.drawRoundRect(oval, 5, 5, widgetPaint);//电池框

        widgetPaint.setStrokeWidth(0);
        widgetPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        Calendar c = Calendar.getInstance();
        // Formats the clock at draw time, so the shown time changes only when the page is redrawn.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);

        String strTime = sdf.format(c.getTime());

        canvas.drawText(strTime, this.textPaddingH + batteryWidth + 0.5f * this.textPaddingH, y - offsetY - this.textPaddingH, widgetPaint);//系统时间

        float padding = 3;

        int power =  getPower();
        // The fill width scales the inner width by percent. Example: width 57 at 50% gives
        // (57-3)*0.5 = 27.
        float powerWidth = (batteryWidth - padding) * power * 0.01f;

        widgetPaint.setStrokeWidth(2f);
        widgetPaint.setStyle(Paint.Style.FILL);

        RectF rect = new RectF(oval.left + padding, oval.top + padding, oval.left + powerWidth, oval.bottom - padding);
        canvas.drawRoundRect(rect, 2, 2, widgetPaint);//电池电量

        // The terminal nub sits on the right edge and covers the middle third of the outline's
        // height.
        float batteryUpHeight = (oval.bottom - oval.top) / 3;
        RectF oval2 = new RectF(oval.right, oval.top + batteryUpHeight, oval.right + 0.5f * batteryUpHeight,
                oval.bottom - batteryUpHeight);
        canvas.drawRoundRect(oval2, 5, 5, widgetPaint);//电池
    }


    /**
     * Draws a filled rounded button with a centered label, two tip lines above it, and short rules
     * on both sides of the lower tip. Color and text size on the shared paint are reset on each
     * call.
     */
    public void drawVIPButton(Canvas canvas) {
        if (vipButtonPaint == null) {
            vipButtonPaint = new Paint();
            vipButtonPaint.setAntiAlias(true);
            vipButtonPaint.setDither(true);
        }
        vipButtonPaint.setColor(0xFFFF730B);
        vipButtonPaint.setStyle(Paint.Style.FILL);


        if (this.buttonVip != null) {
            canvas.drawRoundRect(this.buttonVip, 5, 5, vipButtonPaint);

            vipButtonPaint.setTextSize(this.textSize * 1.15f);
            vipButtonPaint.setColor(0xFFFFFFFF);
            String buttonText = "立即开通";
            float[] width = new float[1];
            vipButtonPaint.getTextWidths("正", width);
            // The label width is estimated as character count times one full-width glyph advance
            // instead of a measured width.
            float w = width[0] * buttonText.length();

            Paint.FontMetrics fm = vipButtonPaint.getFontMetrics();
            float h = fm.bottom - fm.top;
            float tx = this.buttonVip.centerX() - 0.5f * w;
            // Subtracting fm.top after half the height puts the text block's vertical center on
            // the button's center.
            float ty = this.buttonVip.centerY() - 0.5f * h - fm.top;

            canvas.drawText(buttonText, tx, ty, vipButtonPaint);

            vipButtonPaint.setColor(this.titleColor);
            vipButtonPaint.setTextSize(this.textSize);

            String tip1 = "本章限VIP阅读";
            String tip2 = "开通VIP阅读无广告完整版";

            // The widths are summed from per-character advances at the widget text size, then
            // reused on later calls.
            if (this.tip1Width == 0.0f) {
                float[] tip1Widths = new float[tip1.length()];
                vipButtonPaint.getTextWidths(tip1, tip1Widths);
                for (float tw : tip1Widths) {
                    this.tip1Width += tw;
                }
            }

            if (this.tip2Width == 0.0f) {
                float[] tip2Widths = new float[tip2.length()];
                vipButtonPaint.getTextWidths(tip2, tip2Widths);
                for (float tw : tip2Widths) {
                    this.tip2Width += tw;
                }
            }

            float tip2Px = this.buttonVip.centerX() - this.tip2Width * 0.5f;
            // The lower tip's baseline sits 1.5 line heights above the button, and the upper tip
            // sits one line height above that.
            float tip2Py = this.buttonVip.top - 1.5f * h;

            canvas.drawText(tip2, tip2Px, tip2Py, vipButtonPaint);

            float tip1Px = this.buttonVip.centerX() - this.tip1Width * 0.5f;
            float tip1Py = tip2Py - 1.0f * h;

            canvas.drawText(tip1, tip1Px, tip1Py, vipButtonPaint);

            vipButtonPaint.setColor(this.titleColor);
            // Each rule is three glyph widths long, drawn at the lower tip's ascent top. The left
            // one ends where the tip starts, and the right one starts where it ends.
            PointF end = new PointF(tip2Px, tip2Py + fm.top);
            PointF start = new PointF(end.x - width[0] * 3, end.y);
            canvas.drawLine(start.x, start.y, end.x, end.y, vipButtonPaint);
            start = new PointF(this.tip2Width + tip2Px, end.y);
            end = new PointF(start.x + width[0] * 3, end.y);
            canvas.drawLine(start.x, start.y, end.x, end.y, vipButtonPaint);
        }
    }

    /**
     * Needs both pages set and both canvases from setCanvas. It draws the current canvas first,
     * then the next.
     */
    public void refresh() {
        if (this.mPage1 == null || this.mPage2 == null) {
            return;
        }

        this.drawPageCanvas(this.mCurPageCanvas, mPage1, mIndex1, chapter1, chapterTitle1);
        this.drawPageCanvas(this.mNextPageCanvas, mPage2, mIndex2, chapter2, chapterTitle2);
    }


    //电量
    public int getPower() {
        // Integer percentage, with scale 0 guarded. Example: level 45 and scale 90 give 50.
        return scale == 0 ? 0 : level * 100 / scale;
    }
    public void setDumpEnergy(int level, int scale){
        this.level = level;
        this.scale = scale;
    }

    /**
     * Returns null for negative indexes, which hides the counter. Otherwise the page number is
     * shown one-based.
     */
    private String getPageIndex(int index, ChapterDetail<NovelDetailInfo> chapter) {
        if (index < 0) {
            return null;
        } else {
            return (index + 1) + "/" + chapter.getDetailInfo().totalPage;
        }
    }

    private void drawText(Canvas canvas, ArrayList<String> page, int currentPage, ChapterTitle chapterTitle) {
        float marginHeight = this.textPaddingV; // 距离屏幕顶部的距离

        Paint.FontMetrics fm = this.mPaint.getFontMetrics();
        // The step between baselines is the line height plus textSpacing.
        float ty = fm.top - fm.bottom;
        ty = Math.abs(ty);
        ty = ty + this.textSpacing;

        if (page != null && page.size() > 0) {
            // The first baseline is the top margin plus the line height, with no spacing. Example:
            // margin 20, top -40, bottom 10 gives 70, then 130 with spacing 10.
            float y = marginHeight + ty - this.textSpacing;

            for (int i = 0; i < page.size(); i++) {
                String line = page.get(i);
                // 单独的 '\r' 行表示段落间距
                if (line.length() == 1 && line.charAt(0) == '\r') {
                    // A lone "\r" line adds 2.5 spacings instead of a full line. With spacing 10
                    // that is 25 pixels.
                    y += 2.5f * this.textSpacing;
                } else {
                    canvas.drawText(line, this.textPaddingH, y, this.mPaint);
                    y += ty;
                }
            }
        }
    }
}
