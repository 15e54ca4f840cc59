/*
 * Shows a novel chapter one page at a time and turns pages by horizontal slide, horizontal
 * translation, vertical movement or timed auto-scroll. Each page is drawn by PageRender into two
 * full-screen offscreen bitmaps, and onDraw places them by the current offset. Three PageFactory
 * slots paginate the previous, current and next chapters, and mPageFactory points at the one being
 * read. When a turn crosses a chapter boundary, the slots and the matching chapter fields rotate,
 * and the content listener is asked to load the new neighbour. A drag or tap sets slideState,
 * fills the bitmaps through refreshBitmap and starts the Scroller; computeScroll then moves mTouch
 * on each frame and, once the animation ends, commits the turn and reports the new page index.
 * Chapters have to be supplied through setCurrentChapter, setNextChapter and setPreChapter before
 * anything other than a blank page is drawn.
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
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.orhanobut.logger.Logger;
import com.cyvora.manhua.R;
import com.cyvora.manhua.model.bean.ChapterDetail;
import com.cyvora.manhua.model.bean.NovelDetailInfo;
import com.cyvora.manhua.model.bean.ReaderSettings;
import com.cyvora.manhua.reader.BlockStateGestureListener;
import com.cyvora.manhua.reader.ChapterTitle;
import com.cyvora.manhua.reader.SettingsManager;
import com.cyvora.manhua.reader.file.PageFactory;
import com.cyvora.manhua.view.book.listener.OnAutoScrollProcessListener;
import com.cyvora.manhua.view.book.listener.OnButtonClickListener;
import com.cyvora.manhua.view.book.listener.OnPageViewClickListener;
import com.cyvora.manhua.view.book.listener.OnThroughPageListener;
import com.cyvora.manhua.view.book.listener.PageViewContentListener;


public class PageView extends View
        implements Handler.Callback{

    /**
     * Pagination slots for the current, next and previous chapters; mPageFactory is the slot that
     * is drawn and stepped through, and refreshContent, toNextPage and toPrePage point it at
     * mCurrentPageFactory.
     */
    PageFactory mCurrentPageFactory;
    PageFactory mNextPageFactory;
    PageFactory mPrePageFactory;
    PageFactory mPageFactory;
    /**
     * The chapter on screen. While it is null, onDraw draws a blank canvas and onTouchEvent
     * consumes every event without acting on it.
     */
    ChapterDetail<NovelDetailInfo> mChapter;

    /**
     * Running means the scroller is revealing the next page. Paused keeps autoScrollPosY so
     * startAutoScroll can carry on from that point. Stopped hands the view back to the saved turn
     * mode once the scroller finishes.
     */
    enum AutoState {
        Running,
        Stopped,
        Paused
    }
    AutoState autoState = AutoState.Stopped;

    public static final String tag = PageView.class.getSimpleName();

    /**
     * The full-screen page bitmaps that PageRender paints through the two canvases. The slide and
     * translation drawers move mCurPageBitmap over or beside mNextPageBitmap, and auto-scroll
     * uncovers mNextPageBitmap from the top down over mCurPageBitmap.
     */
    private Bitmap mCurPageBitmap, mNextPageBitmap;

    private Canvas mCurPageCanvas, mNextPageCanvas;


    private Context mContext;
    private OnPageViewClickListener listener;
    private OnThroughPageListener onThroughPageListener;
    private OnAutoScrollProcessListener autoScrollProcessListener;
    private PageViewContentListener contentListener;
    private ReaderSettings readerSettings;

    /**
     * Pixel thresholds. initPadding replaces slideThresholdX with 40 and moveThreshold with 4
     * resource units; slideThresholdX is also the release distance that vertical mode checks.
     */
    float slideThresholdX = 100;
    float slideThresholdY = 20;
    float moveThreshold = 2;

    /**
     * mDown is where the current gesture started. mTouch is the finger position during a drag and
     * the scroller position during an animation, so every drawer places the bitmaps from mTouch
     * minus mDown.
     */
    PointF mDown = new PointF();
    PointF mUp = new PointF();
    PointF mTouch = new PointF();

    Handler handler = new Handler(this);
    Paint mPaint;
    Paint mTitlePaint;
    Scroller mScroller;

    /**
     * 滑动相关
     */
    GradientDrawable mSlideShadowDrawable;
    /**
     * slideState is 1 for a turn toward the previous page, -1 toward the next page and 0 for none.
     * isTouch turns true once a drag has filled the bitmaps, and while it is true refreshBitmap
     * leaves them alone. blockCount limits the block listener to one callback per touch-down.
     * startDirection is the first direction of a drag. needChangePage tells computeScroll to
     * commit the turn when the animation ends.
     */
    int slideState = 0;
    boolean isTouch = false;
    boolean isSliding = false;
    private boolean blockToPrev = false;
    private boolean blockToNext = false;
    private int blockCount = 0;
    private int startDirection = 0;
    boolean needChangePage = false;

    private PageRender render;

    /**
     * It goes back to 0 after each completed page and when auto-scroll ends. A positive value
     * makes startAutoScroll resume partway down the page.
     */
    int autoScrollPosY = 0; //AutoScrollMode下的Y位置

    /**
     * vipButtonRectF spans the bottom text area, buttonHeight tall, and is only tapped on a locked
     * chapter. stimulateButtonRectF covers the top-right corner, five horizontal paddings wide and
     * three tall.
     */
    private RectF vipButtonRectF;
    private RectF stimulateButtonRectF;
    private OnButtonClickListener buttonListener;
    private Bitmap autoScrollLineBitmap;

    /**
     * Passes the battery level and scale to the renderer so it can draw them on the page.
     */
    public void setDumpEnergy(int level, int scale) {
        if(this.render != null){
            this.render.setDumpEnergy(level, scale);
        }
    }

    public enum PageMode {
        MODE_SLIDE,
        MODE_IMITATION,
        MODE_TRANSLATION,
        MODE_UP,
        MODE_AUTO_SCROLL
    }
    private PageMode turnMode = PageMode.MODE_SLIDE;

    int screenHeight;
    int screenWidth;

    private ChapterDetail<NovelDetailInfo> preChapter;
    private ChapterDetail<NovelDetailInfo> currentChapter;
    private ChapterDetail<NovelDetailInfo> nextChapter;
    private BlockStateGestureListener blockStateGestureListener;

    private float textPaddingH = 20f;
    private float textPaddingV = 20f;
    private float textSize = 30f;
    private float textSpacing = 10f;

    /**
     * The offsets the drawers last used for the moving bitmap and the one beside it. The init*Pos
     * helpers reset them at each touch-down.
     */
    PointF mCurrentPos = new PointF();
    PointF mNextPos = new PointF();
    public static final int MSG_REFRESH = 1;
    /**
     * Milliseconds one full screen height of auto-scroll takes, 10 000 by default.
     */
    int durationPerFrame = DefaultDuration;
    /**
     * Marks the state Paused before aborting the scroller. When computeScrollOnAutoScroll then
     * sees the scroller finished, it neither turns the page nor leaves the mode, and
     * autoScrollPosY keeps the position for resuming.
     */
    public void pauseAutoScroll(){
        autoState = AutoState.Paused;

        if(!mScroller.isFinished()){
            mScroller.abortAnimation();
        }
    }
    /**
     * If the scroller is still running, it is only aborted here, and the next computeScroll pass
     * sees Stopped and restores the saved turn mode. If it has already finished, the reset happens
     * at once. The exit listener is told in both cases.
     */
    public void stopAutoScroll() {
        autoState = AutoState.Stopped;

        if(!mScroller.isFinished()){
            mScroller.abortAnimation();
        } else {
            autoScrollPosY = 0;
            changeTurnMode(SettingsManager.getInstance(getContext()).getTurnMode());
            refreshUI();
        }

        if (this.autoScrollProcessListener != null) {
            autoScrollProcessListener.onAutoScrollExit();
        }
    }

    /**
     * A duration of -1 picks DefaultDuration. A fresh start, not a resume from Paused, fills the
     * bitmaps for the next page with slideState -1; when no next page exists, both bitmaps get the
     * current page and auto-scroll stops again.
     */
    public void startAutoScroll(int duration){
        turnMode = PageMode.MODE_AUTO_SCROLL;
        this.durationPerFrame = duration == - 1 ? DefaultDuration : duration;
        boolean isContinue = autoState == AutoState.Paused;

        if(!isContinue){
            slideState = -1;
            isTouch = false;

            if(!refreshBitmap()){
                Logger.d("没有下一页 到此为止了");
                render.setChapter(mChapter, mChapter, mPageFactory.getChapterTitle(), mPageFactory.getChapterTitle());
                render.refreshCanvas(mPageFactory.curPageContent(),mPageFactory.getPageIndex(), mPageFactory.curPageContent(), mPageFactory.getPageIndex());
                stopAutoScroll();
                return;
            }
        }

        float d = durationPerFrame;
        float localScreenHeight = screenHeight;

        // resuming mid-page: scale the duration to the remaining distance
        if(autoScrollPosY > 0 ){
            // Worked example: duration 10000, screen height 2000, autoScrollPosY 500 gives d =
            // 10000 / 2000 * 1500 = 7500 ms for the remaining 1500 pixels, so the speed matches a
            // full page.
            d = d / screenHeight;
            localScreenHeight = localScreenHeight - autoScrollPosY;
            d = d * localScreenHeight;
        }

        autoState = AutoState.Running;
        invalidate();

        // Only y is animated, from autoScrollPosY down by the remaining distance. With the linear
        // interpolator the reveal line moves at a constant speed.
        mScroller.startScroll(0, autoScrollPosY, 0, Float.valueOf(localScreenHeight).intValue(), Float.valueOf(d).intValue());
    }

    public boolean isAutoScrollMode(){
        return turnMode == PageMode.MODE_AUTO_SCROLL;
    }

    public static final int DefaultDuration = 10 * 1000;

    /**
     * 设置滑动监听
     */
    public void setOnThroughPageListener(OnThroughPageListener listener) {
        this.onThroughPageListener = listener;
    }

    public void setOnAutoScrollProcessListener(OnAutoScrollProcessListener listener) {
        this.autoScrollProcessListener = listener;
    }

    public void setContentListener(PageViewContentListener listener) {
        this.contentListener = listener;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonListener = listener;
    }

    /**
     * Only the text size of mPaint and the turn mode change here. Pages are split again only when
     * the chapters are set again, which changeSettings does afterwards.
     */
    public void changeReaderSettings(ReaderSettings readerSettings) {
        this.readerSettings = readerSettings;
        mPaint.setTextSize(readerSettings.getTextSize());

        changeTurnMode(readerSettings.getTurnMode());
    }

    /**
     * Settings value 1 selects slide, 2 translation and 3 vertical. Value 4 and any other value
     * leave turnMode as it is.
     */
    private void changeTurnMode(int turnMode) {
        switch (turnMode){
            case 1:
                this.turnMode = PageMode.MODE_SLIDE;
                break;
            case 2:
                this.turnMode = PageMode.MODE_TRANSLATION;
                break;
            case 3:
                this.turnMode = PageMode.MODE_UP;
                break;
            case 4:
                break;

            default:
                break;
        }


    }

    /**
     * The order matters. Screen size comes first because the bitmaps and rectangles need it.
     * Padding comes before the paints and the shadow because they read textSize and textPaddingH,
     * and before the rectangles because they need buttonHeight. The renderer needs the paints, the
     * size and the canvases.
     */
    private void init(Context context) {

        mContext = context;
        mTouch.x = 0.01f;
        mTouch.y = 0.01f;

        mScroller = new Scroller(context, new LinearInterpolator());
        mPageFactory = new PageFactory();

        this.initScreenSize(context);
        this.initPadding(context);
        this.initPaint();
        this.initSlideShadow();

        // These first bitmaps are display-sized; onSizeChanged replaces them with bitmaps of the
        // view's own size.
        mCurPageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
        mNextPageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
        mCurPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);



        readerSettings = SettingsManager.getInstance(context.getApplicationContext()).getSettings();
        render = new PageRender(this.getContext(), mPaint, mTitlePaint, screenWidth, screenHeight);
        render.setCanvas(mCurPageCanvas, mNextPageCanvas);

        // In night mode (isLight false), background mode 0 is used instead of the chosen text
        // background.
        if(readerSettings.isLight()){
            render.setBackgroundMode(readerSettings.getTextBack());
        }else{
            render.setBackgroundMode(0);
        }
        // Example: padding 30 by 30, buttonHeight 135, screen 1080 by 1920 gives a button from
        // (30, 1755) to (1050, 1890).
        vipButtonRectF = new RectF(
                textPaddingH,
                screenHeight-textPaddingV- buttonHeight,
                screenWidth-textPaddingH,
                screenHeight-textPaddingV
        );
        render.setVipButtonRect(vipButtonRectF);

        // Example: textPaddingH 30 on a 1080-wide screen gives x from 930 to 1080 and y from 0 to
        // 90.
        stimulateButtonRectF = new RectF(
                screenWidth - (textPaddingH * 5),
                0,
                screenWidth,
                textPaddingH * 3
        );
    }

    /**
     * The shadow fades from a translucent grey to transparent, left to right. It is half the
     * horizontal padding wide and is drawn along the trailing edge of the sliding page. The line
     * bitmap marks the reveal edge in auto-scroll.
     */
    private void initSlideShadow() {
        // 初始化参数
        mSlideShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0x55666666, 0x00666666});

        mSlideShadowDrawable.setShape(GradientDrawable.RECTANGLE);
        mSlideShadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        Rect rect = new Rect(0, 0, Float.valueOf(textPaddingH * 0.5f).intValue(), screenHeight);
        mSlideShadowDrawable.setBounds(rect);

        autoScrollLineBitmap  = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.reader_auto_scroll_line);


    }

    /**
     * The title paint is 1.5 times the body text size. bitmapPaint filters bitmaps, which smooths
     * page bitmaps drawn at non-integer offsets in vertical mode.
     */
    private void initPaint(){
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(textSize);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        mTitlePaint = new Paint();
        mTitlePaint.setColor(Color.BLACK);
        mTitlePaint.setTextSize(textSize* 1.5f);
        mTitlePaint.setAntiAlias(true);
        mTitlePaint.setDither(true);

        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
    }

    Paint bitmapPaint;

    /**
     * All values come from dimension resources in pixels. The gesture sizes scale with unitOfDP;
     * for example, a unit of 3 gives buttonHeight 135, slideThresholdX 120 and moveThreshold 12.
     */
    private void initPadding(Context context) {
        Resources res = context.getResources();

        textPaddingH = res.getDimension(R.dimen.reader_text_padding_h);
        textPaddingV = res.getDimension(R.dimen.reader_text_padding_v);
        textSize = res.getDimension(R.dimen.reader_text_size);
        textSpacing = res.getDimension(R.dimen.reader_text_spacing);
        unitOfDP = res.getDimension(R.dimen.reader_dp_unit);
        buttonHeight = unitOfDP * 45;
        slideThresholdX = unitOfDP* 40;
        moveThreshold = unitOfDP * 4;
    }

    float unitOfDP = 1f;
    /**
     * Both bitmaps are replaced and bound to the same Canvas objects, so the renderer keeps its
     * references. screenWidth and screenHeight must be updated first. The new bitmaps stay empty
     * until the renderer paints them again.
     */
    private void remeasure() {
        mCurPageBitmap.recycle();
        mNextPageBitmap.recycle();
        mCurPageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
        mNextPageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);

        mCurPageCanvas.setBitmap(mCurPageBitmap);
        mNextPageCanvas.setBitmap(mNextPageBitmap);

        render.setCanvas(mCurPageCanvas, mNextPageCanvas);

        Rect rect = new Rect(0, 0, Float.valueOf(textPaddingH * 0.5f).intValue(), screenHeight);
        mSlideShadowDrawable.setBounds(rect);

    }

    float mdx, mdy;


    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageView(Context context) {
        super(context);
        init(context);
    }

    /**
     * While a gesture block is active, mTouch and mDown go back to the origin so that offsets
     * start from zero. The renderer, the bitmaps, the button rectangle and the background are then
     * rebuilt for the new size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (blockToNext || blockToPrev) {
            this.mTouch = new PointF(0, 0);
            this.mDown = new PointF(0, 0);
        }

        this.screenHeight = h;
        this.screenWidth = w;
        render.setScreenSize(screenWidth, screenHeight);
        this.remeasure();

        vipButtonRectF = new RectF(
                textPaddingH,
                screenHeight-textPaddingV- buttonHeight,
                screenWidth-textPaddingH,
                screenHeight-textPaddingV
        );
        render.setVipButtonRect(vipButtonRectF);
        if(readerSettings.isLight()){
            render.refreshBackground(readerSettings.getTextBack());
        }else{
            render.refreshBackground(0);
        }

    }

    /**
     * Reads the full display size, which is only used until onSizeChanged reports the view's real
     * size.
     */
    private void initScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
    }

    /**
     * Called by the framework while drawing; it advances the running animation for the current
     * mode. Imitation mode has no handler here.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if(turnMode == PageMode.MODE_SLIDE) {
            this.computeScrollOnSlide();
        }else if (turnMode == PageMode.MODE_UP){
            this.computeScrollOnUpOrDown();
        }else if (turnMode == PageMode.MODE_TRANSLATION){
            this.computeScrollOnLeftOrRight();
        } else if (turnMode == PageMode.MODE_AUTO_SCROLL){
            this.computeScrollOnAutoScroll();
        }
    }

    /**
     * While the scroller runs, autoScrollPosY follows it and needChangePage is set, so the
     * end-of-scroll branch runs once the animation stops. At the end in Running state, the page is
     * advanced and the next scroll starts; changeChapterIndex runs after startAutoScroll has set
     * slideState to -1 and prepared the new bitmaps.
     */
    private void computeScrollOnAutoScroll() {
        if (mScroller.computeScrollOffset()) {
            float x = mScroller.getCurrX();
            float y = mScroller.getCurrY();

            autoScrollPosY = (int)y;


            postInvalidate();
            needChangePage = true;
        } else {
            //滚动结束
            if (needChangePage) {
                if (hasNextPage(false)) {
                    if (autoState == AutoState.Running) {
                        if (this.toNextPage()) {
                            autoScrollPosY = 0;
                            startAutoScroll(this.durationPerFrame);
                            changeChapterIndex(slideState);
                        }
                    } else if (autoState == AutoState.Stopped) {
                        //滚动结束 但不是自动的停止 所以切换回原来的模式就行了

                        autoScrollPosY = 0;
                        changeTurnMode(SettingsManager.getInstance(getContext()).getTurnMode());
                        refreshUI();

                    } else if (autoState == AutoState.Paused) {
                    }

                    needChangePage = false;
                } else if (autoState == AutoState.Stopped) {
                    autoScrollPosY = 0;
                    changeTurnMode(SettingsManager.getInstance(getContext()).getTurnMode());
                    refreshUI();
                    needChangePage = false;
                }

            }

        }
    }

    /**
     * The whole current page is drawn, then the top autoScrollPosY rows of the next page over it,
     * then the line bitmap stretched to full width just below that edge. Example: at 600 the rows
     * 0 to 599 show the next page and the line covers 600 up to 600 plus its height. At 0 the
     * next-page rectangle is empty.
     */
    private void drawAutoScrollCanvas(Canvas canvas) {
        canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
        final Rect rectSrc = new Rect(0, 0, screenWidth, autoScrollPosY);
        final Rect rectDst = new Rect(0, 0, screenWidth, autoScrollPosY);
        canvas.drawBitmap(mNextPageBitmap, rectSrc, rectDst, null);

        final Rect rectSrc1 = new Rect(0, 0, autoScrollLineBitmap.getWidth(), autoScrollLineBitmap.getHeight());
        final Rect rectDst1 = new Rect(0, autoScrollPosY, screenWidth, autoScrollPosY+autoScrollLineBitmap.getHeight());
        canvas.drawBitmap(autoScrollLineBitmap, rectSrc1, rectDst1, null);
    }

    /**
     * Each frame copies the scroller position into mTouch, which drawSlideCanvas turns into an
     * offset. When the scroller finishes with a turn pending, the factory steps toward slideState
     * and the new page index is reported.
     */
    private void computeScrollOnSlide() {
        if (mScroller.computeScrollOffset()) {
            float x = mScroller.getCurrX();
            float y = mScroller.getCurrY();

            mTouch.x = x;
            mTouch.y = y;

            postInvalidate();



        } else {
            isSliding = false;
            if (needChangePage) {

                if( slideState == 1 ){
                    toPrePage();
                }else if( slideState == -1 ){
                    toNextPage();
                }
                changeChapterIndex(slideState);
                needChangePage = false;
            }

        }
    }

    /**
     * Snaps the page back: dx is mDown.x minus mTouch.x, so x ends at mDown.x and the offset
     * returns to 0. Example: down 500, touch 420 gives dx 80 over 100 ms. The y change has no
     * effect on slide drawing.
     */
    private void flexSlide() {
        Logger.d("flexSlide mCurrentPos.x "+mCurrentPos.x);
        needChangePage = false;

        int dx;

        if (slideState == 1) {
            //上一页
            dx = Float.valueOf(mDown.x).intValue() - Float.valueOf(mTouch.x).intValue();
            this.invalidate();
            mScroller.startScroll(Float.valueOf(mTouch.x).intValue(),
                    Float.valueOf(mTouch.y).intValue(), dx,
                    Float.valueOf(mTouch.y).intValue(), 100);

        } else if (slideState == -1) {
            dx = Float.valueOf(mDown.x).intValue() - Float.valueOf(mTouch.x).intValue();

            this.invalidate();


            mScroller.startScroll(Float.valueOf(mTouch.x).intValue(),
                    Float.valueOf(mTouch.y).intValue(), dx,
                    Float.valueOf(mTouch.y).intValue(), 100);
        }
    }

    /**
     * A turn to the previous page ends at x = screenWidth + mDown.x, so the top bitmap's offset
     * reaches 0. Example: width 1080, down 300, touch 500 gives dx 880, ending at 1380, and 1380 -
     * 300 - 1080 = 0. A turn to the next page ends at mDown.x - screenWidth, which is an offset of
     * -1080, fully off the left edge.
     */
    private void startSlide() {
        int dx;

        if (slideState == 1) {
            //上一页
            dx = screenWidth - Float.valueOf(mTouch.x).intValue() + (int)mDown.x;

            this.invalidate();

            mScroller.startScroll(Float.valueOf(mTouch.x).intValue(),
                    Float.valueOf(mTouch.y).intValue(), dx,
                    Float.valueOf(mTouch.y).intValue(), 300);

        } else if (slideState == -1) {
            dx = -1 * screenWidth + Float.valueOf(mDown.x - mTouch.x).intValue();

            invalidate();

            mScroller.startScroll(Float.valueOf(mTouch.x).intValue(),
                    Float.valueOf(mTouch.y).intValue(), dx,
                    Float.valueOf(mTouch.y).intValue(), 300);


        }
    }

    /**
     * blockCount is reset on each touch-down so the block listener fires at most once per gesture.
     * Taps are handled first. Auto-scroll and imitation modes reach no drag handler, but the event
     * is still consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            blockCount = 0;
        }

        if (mChapter != null) {
            if ( determineTheLocation(event) ) {
                return true;
            }

            if (turnMode == PageMode.MODE_SLIDE) {
                return this.onSlideTouchEvent(event);
            } else if (turnMode == PageMode.MODE_UP){
                return this.onUpDownTouchEvent(event);
            } else if (turnMode == PageMode.MODE_TRANSLATION){
                return this.onLeftOrRightTouchEvent(event);
            }


        }

        return true;
    }

    private float distance(PointF p1, PointF p2) {
        float dx = p1.x - p2.x;
        float dy = p1.y - p2.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private PointF determineDown = new PointF();
    private PointF determineUp = new PointF();

    /**
     * Only runs when a click listener is set. A touch-down is recorded and returns false, so the
     * drag handler sees it as well. A release within moveThreshold of the down point counts as a
     * tap, checked in this order: VIP button on a locked chapter, stimulate button unless
     * auto-scroll is running, any tap in auto-scroll mode, the centre, then the edge zones. A true
     * result stops the drag handler from seeing the release.
     */
    private boolean determineTheLocation(MotionEvent event) {
        if (listener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    determineDown.x = event.getX();
                    determineDown.y = event.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    determineUp.x = event.getX();
                    determineUp.y = event.getY();

                    if (distance(determineUp, determineDown) < moveThreshold) {
                        if(mChapter != null && mChapter.isLocked() && buttonListener != null
                                && vipButtonRectF.contains(determineUp.x, determineUp.y)) {
                            buttonListener.onVipButtonClick();
                            return true;
                        }
                        if(buttonListener != null
                                && stimulateButtonRectF.contains(determineUp.x, determineUp.y)
                                && autoState != AutoState.Running) {
                            buttonListener.onStimulateButtonClick();
                            return true;
                        }

                        if (turnMode == PageMode.MODE_AUTO_SCROLL) {
                            listener.onClick(OnPageViewClickListener.Pos.center, turnMode);
                            return true;
                        }

                        // Zones split the screen into thirds. Example on 1080 by 1920: left is x
                        // below 356.4, right is x above 723.6, and in the middle column top is y
                        // below 633.6 and bottom is y above 1286.4. The centre test uses mDown,
                        // while the edge tests use the release point.
                        RectF left = new RectF(0, 0, screenWidth * 0.33f, screenHeight);
                        RectF top = new RectF(screenWidth * 0.33f, 0, screenWidth - screenWidth * 0.33f, screenHeight * 0.33f);
                        RectF right = new RectF(screenWidth - screenWidth * 0.33f, 0, screenWidth, screenHeight);
                        RectF bottom = new RectF(screenWidth * 0.33f, screenHeight - screenHeight * 0.33f, screenWidth - screenWidth * 0.33f, screenHeight);
                        RectF rect = new RectF(screenWidth * 0.33f, screenHeight * 0.33f, screenWidth - screenWidth * 0.33f, screenHeight - screenHeight * 0.33f);

                        if(rect.contains(mDown.x, mDown.y)){
                            listener.onClick(OnPageViewClickListener.Pos.center, turnMode);
                            return true;
                        }

                        if (left.contains(determineUp.x, determineUp.y) || top.contains(determineUp.x, determineUp.y)) {
                            clickToPre();
                            return true;
                        } else if (right.contains(determineUp.x, determineUp.y) || bottom.contains(determineUp.x, determineUp.y)) {
                            clickToNext();
                            return true;
                        }
                        // The zones cover the whole screen, so any tap is consumed here even if it
                        // causes no turn.
                        return true;
                    }

                    break;
            }
        }

        return false;
    }

    /**
     * Clears isTouch so refreshBitmap really repaints. Asks hasPrePage with true, which may
     * request the previous chapter when on the first page. The turn then starts from the last
     * mTouch and mDown; after a plain tap they match, so a slide travels the full width.
     * Auto-scroll and imitation modes only invalidate.
     */
    public void clickToPre(){
        Log.d(tag, " clickToPre " );
        this.isTouch = false;
        switch (turnMode) {
            case MODE_SLIDE:
                if (hasPrePage(true)) {
                    slideState = 1;
                    refreshBitmap();
                    needChangePage = true;
                    startSlide();
                } else {
                    isSliding = false;
                    return;
                }
                break;
            case MODE_UP:
                if (hasPrePage(true)) {
                    slideState = 1;
                    needChangePage = true;
                    refreshBitmap();
                    startUpOrDown();
                } else {
                    isSliding = false;
                    return;
                }
                break;
            case MODE_TRANSLATION:
                if (hasPrePage(true)) {
                    slideState = 1;
                    needChangePage = true;
                    refreshBitmap();
                    startLeftOrRight();
                } else {
                    isSliding = false;
                    return;
                }
                break;
        }
        this.invalidate();

    }

    /**
     * Mirrors clickToPre for the next page. hasNextPage(true) may ask the listener to prepare the
     * next chapter when on the last page.
     */
    public void clickToNext(){
        Log.d(tag, " clickToNext " );
        this.isTouch = false;
        switch (turnMode) {
            case MODE_SLIDE:
                if (hasNextPage(true)) {
                    slideState = -1;
                    refreshBitmap();
                    needChangePage = true;
                    startSlide();
                } else {
                    isSliding = false;
                    return;
                }
                break;
            case MODE_UP:
                if (hasNextPage(true)) {
                    slideState = -1;
                    needChangePage = true;
                    refreshBitmap();
                    startUpOrDown();
                } else {
                    isSliding = false;
                    return;
                }
                break;
            case MODE_TRANSLATION:
                if (hasNextPage(true)) {
                    slideState = -1;
                    needChangePage = true;
                    refreshBitmap();
                    startLeftOrRight();
                } else {
                    isSliding = false;
                    return;
                }
                break;
        }
        this.invalidate();

    }

    public void setOnPageViewClickListener(OnPageViewClickListener listener) {
        this.listener = listener;
    }

    private void initSlideDownPos(){
        mCurrentPos.x = 0;
        mCurrentPos.y = 0;
        mNextPos.x = 0;
        mNextPos.y = 0;
    }

    /**
     * A touch-down while an animation is running returns false, so the rest of that gesture is not
     * delivered.
     */
    private boolean onSlideTouchEvent(MotionEvent event) {
        boolean ret = false;
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                startDirection = 0;
                initSlideDownPos();

                if (!isSliding) {
                    isSliding = true;
                }
                if (mScroller.isFinished()) {
                    mDown.x = mTouch.x = event.getX();
                    mDown.y = mTouch.y = event.getY();
                    slideState = 0;
                } else {

                    return false;
                }
                break;

            case MotionEvent.ACTION_MOVE:

                // Drags that start within moveThreshold of the bottom edge are ignored.
                if( mDown.y > screenHeight-moveThreshold){
                    return false;
                }

                // state becomes -1 for a leftward drag (next page) and 1 for a rightward drag
                // (previous page), but only once the finger has moved more than moveThreshold.
                // Smaller moves change nothing, and mTouch is not updated.
                int state = 0;
                if (event.getX() < mDown.x) { //向左
                    if (Math.abs(event.getX() - mDown.x) > moveThreshold) {
                        state = -1;
                    }else{
                        return false;
                    }
                } else if (event.getX() > mDown.x) { //向右
                    if (Math.abs(event.getX() - mDown.x) > moveThreshold) {
                        state = 1;
                    }else{
                        return false;
                    }
                } else {
                    return false;
                }

                // Once a drag has started one way, crossing back past the down point by more than
                // the threshold is ignored, so one gesture never switches between the previous and
                // next page.
                if(startDirection == 1 ){
                    if(event.getX() <= mDown.x && Math.abs(event.getX() - mDown.x) > moveThreshold){
                       return false;
                    }
                }else if(startDirection == -1){
                    if(event.getX() >= mDown.x && Math.abs(event.getX() - mDown.x) > moveThreshold){
                        return false;
                    }
                }



                mTouch.x = event.getX();
                mTouch.y = event.getY();

                // The first direction change in a gesture fills the bitmaps, while isTouch is
                // still false. isTouch then stops later calls from repainting in the middle of the
                // drag.
                if (slideState != state) {
                    if(!isTouch) {
                        startDirection = state;
                    }
                    slideState = state;
                    if(!refreshBitmap()) {
                        return false;
                    }
                    isTouch = true;
                }

                // A drag toward a missing page ends sliding and draws nothing.
                if (state == 1) {
                    if (!hasPrePage(false)) {
                        isSliding = false;
                        return false;
                    }
                } else if (state == -1) {
                    if (!hasNextPage(false)) {
                        isSliding = false;
                        return false;
                    }
                }

                this.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                isTouch = false;

                // moveX is positive for a leftward drag. Example: slideThresholdX 120, down 600,
                // last move 450 gives moveX 150, which turns to the next page; moveX -150 would
                // turn to the previous page; anything within 120 snaps back.
                float moveX = mDown.x - mTouch.x;
                if (Math.abs(moveX) > slideThresholdX) {
                    if (moveX < 0) {
                        if (!hasPrePage(true)) {
                            isSliding = false;
                            return false;
                        }
                    } else if (moveX > 0) {
                        if (!hasNextPage(true)) {
                            isSliding = false;
                            return false;
                        }

                    }


                    needChangePage = true;
                    startSlide();
                } else {
                    Log.d(tag, "MotionEvent.ACTION_UP flexSlide");
                    flexSlide();
                }
                Log.d(tag, "MotionEvent.ACTION_UP");
                break;

        }

        return true;
    }

    /**
     * Direction -1 sets the block on turning to the next page and 1 on turning to the previous
     * page; other values are ignored.
     */
    public void blockGesture(int direction, boolean isBlock){
        if (direction == -1) {
            blockToNext = isBlock;
        }

        if (direction == 1) {
            blockToPrev = isBlock;
        }

    }

    public void setBlockStateGestureListener(BlockStateGestureListener listener) {
        this.blockStateGestureListener = listener;
    }

    /**
     * Checks in order: a block, which notifies the listener once per gesture; a further page in
     * the current factory; a paginated next chapter. needPreChapter is true only from taps and
     * releases. On the last page it asks the listener to prepare the next chapter, and the result
     * stays false until the next factory holds content.
     */
    private boolean hasNextPage(boolean needPreChapter) {

        if (blockToNext) {
            Log.d(tag, "hasNextPage");
            if (blockStateGestureListener != null && this.blockCount == 0) {
                blockStateGestureListener.toLeft();
                blockCount++;
            }

            return false;
        } else if (mPageFactory.hasNext()) {
            return true;
        } else if (mNextPageFactory == null || mNextPageFactory.curPageContent() == null) {
            if (mPageFactory.getPageIndex() == mPageFactory.getMaxPages() - 1 && contentListener != null && needPreChapter) {
                contentListener.prepareNextChapter(mChapter.getDetailInfo().getChapter_px(), true, false);
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Steps within the chapter when possible. Otherwise the slots rotate: current becomes
     * previous, next becomes current, and the next slot empties, with the chapter fields rotating
     * the same way. The listener is then asked to load the following chapter. Returns false when
     * neither move is possible.
     */
    private boolean toNextPage() {

        boolean ret = false;

        if (mPageFactory.hasNext()) {
            mPageFactory.toNextPage();
            ret = true;
        } else if (mNextPageFactory != null && mNextPageFactory.curPageContent() != null) {
            mPrePageFactory = mCurrentPageFactory;
            mCurrentPageFactory = mNextPageFactory;
            mPageFactory = mCurrentPageFactory;
            mNextPageFactory = null;

            preChapter = currentChapter;
            currentChapter = nextChapter;
            mChapter = currentChapter;

            nextChapter = null;

            if (contentListener != null && mChapter != null) {
                contentListener.prepareNextChapter(mChapter.getDetailInfo().getChapter_px(), false, true);
            }
            ret = true;
        }

        return ret;
    }



    /**
     * Because && binds tighter than ||, this is true when the current factory has an earlier page,
     * or when a previous factory exists with content. The previous chapter is only requested from
     * page 0 and when needPreChapter is true.
     */
    private boolean hasPrePage(boolean needPreChapter) {

        if (blockToPrev) {

            if (blockStateGestureListener != null && this.blockCount == 0) {

                blockStateGestureListener.toRight();
                blockCount++;
            }

            return false;
        } else if (mPageFactory.hasPre() || mPrePageFactory != null && mPrePageFactory.curPageContent() != null) {
            return true;
        } else if (mPageFactory.getPageIndex() == 0 && contentListener != null && needPreChapter) {
            contentListener.preparePreChapter(mChapter.getDetailInfo().getChapter_px(), false);
            return false;
        }
        return false;
    }

    /**
     * Mirrors toNextPage: next becomes the old current, current becomes previous, and the previous
     * slot empties before the listener is asked to load the chapter before it.
     */
    private boolean toPrePage() {

        boolean ret = false;

        if (mPageFactory.hasPre()) {
            mPageFactory.toPrePage();
            ret = true;
        } else if (mPrePageFactory != null && mPrePageFactory.curPageContent() != null) {
            mNextPageFactory = mCurrentPageFactory;
            mCurrentPageFactory = mPrePageFactory;
            mPageFactory = mCurrentPageFactory;
            mPrePageFactory = null;

            nextChapter = currentChapter;
            currentChapter = preChapter;
            mChapter = currentChapter;

            preChapter = null;


            if (contentListener != null) {
                contentListener.preparePreChapter(mChapter.getDetailInfo().getChapter_px(), true);
            }
            ret = true;
        }

        Logger.d("mPageFactory.getPageIndex : " + mPageFactory.getPageIndex() );

        return ret;

    }

    /**
     * Does nothing while isTouch is true or when slideState is 0, and returns true in those cases.
     * For the previous page it passes the previous and current pages in that order; for the next
     * page, the current and next pages. The source is either the same factory or the neighbouring
     * chapter's factory, with both chapters and titles set on the renderer for headers. Returns
     * false only when no page exists in that direction.
     */
    private boolean refreshBitmap() {


        if (!isTouch) {
            if (slideState == 1) {

                if (!hasPrePage(false)) {
                    return false;
                } else if (mPageFactory.hasPre()) {

                    render.setChapter(mChapter, mChapter, mPageFactory.getChapterTitle(),
                            mPageFactory.getChapterTitle());
                    render.refreshCanvas(mPageFactory.prePageContent(),
                            mPageFactory.getPageIndex() - 1, mPageFactory.curPageContent(),
                            mPageFactory.getPageIndex());
                } else {
                    Logger.d("mPrePageFactory " + mPrePageFactory.getPageIndex());
                    render.setChapter(preChapter, mChapter, mPrePageFactory.getChapterTitle(),
                            mPageFactory.getChapterTitle());
                    render.refreshCanvas(mPrePageFactory.curPageContent(),
                            mPrePageFactory.getPageIndex(), mPageFactory.curPageContent(),
                            mPageFactory.getPageIndex());
                }
            } else if (slideState == -1) {
                if (!hasNextPage(false)) {
                    return false;
                } else if (mPageFactory.hasNext()) {

                    render.setChapter(mChapter, mChapter, mPageFactory.getChapterTitle(),
                            mPageFactory.getChapterTitle());
                    render.refreshCanvas(mPageFactory.curPageContent(),mPageFactory.getPageIndex(),mPageFactory.nextPageContent(),mPageFactory.getPageIndex()+1);
                } else {
                    render.setChapter(mChapter, nextChapter, mPageFactory.getChapterTitle(),
                            mNextPageFactory.getChapterTitle());

                    render.refreshCanvas(mPageFactory.curPageContent(),
                            mPageFactory.getPageIndex(), mNextPageFactory.curPageContent(),
                            mNextPageFactory.getPageIndex());
                }
            }
        }

        return true;
    }

    /**
     * mNextPageBitmap stays still underneath while mCurPageBitmap moves. Example with width 1080:
     * a next-page drag from 800 to 500 draws it at -300, and a previous-page drag from 200 to 500
     * draws it at 300 - 1080 = -780. The shadow goes at the moving bitmap's right edge, posX +
     * screenWidth.
     */
    private void drawSlideCanvas(Canvas canvas){
        int posX = 0;

        canvas.drawBitmap(mNextPageBitmap, 0, 0, bitmapPaint);

        if(slideState == -1){ //左滑
            posX = Float.valueOf(mTouch.x - mDown.x).intValue();

            mCurrentPos.x = posX;
            canvas.drawBitmap(mCurPageBitmap, posX, 0, bitmapPaint);
        }else if(slideState == 1){ //右滑
            posX = Float.valueOf(mTouch.x - mDown.x - screenWidth).intValue();

            mCurrentPos.x = posX;

            canvas.drawBitmap(mCurPageBitmap, posX, 0, bitmapPaint);
        }

        if(slideState != 0){
            canvas.save();
            final  float shadowOffset = posX + screenWidth;

            if(shadowOffset > 5) { //如果右滑的过快 touch事件还没到达这里，又已经滑动到指定点了，这时候画布就会缩为0 不是很理解为啥 得捕捉一下
                canvas.translate(shadowOffset, 0);
                mSlideShadowDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * Reschedules itself every 30 seconds no matter what. It only redraws when nothing is moving
     * and a page is loaded, and it sets isTimeRefresh so onDraw takes the header and footer path.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_REFRESH) {
            if (render != null) {
                if (!isSliding
                        && !isTouch
                        && mScroller.isFinished()
                        && mPageFactory.curPageContent() != null) {
                    isTimeRefresh = true;
                    invalidate();
                }
            }

            handler.sendEmptyMessageDelayed(MSG_REFRESH, 30000);
            return true;
        }
        return false;
    }

    /**
     * Redraws the header and footer of the current page into the canvases and shows
     * mNextPageBitmap. In auto-scroll mode the auto-scroll frame is drawn instead and the canvases
     * are left untouched.
     */
    private void refreshTime(Canvas canvas) {
        if(turnMode == PageMode.MODE_AUTO_SCROLL) {
            drawAutoScrollCanvas(canvas);
            return;
        }
        render.setChapter(mChapter, mChapter, mPageFactory.getChapterTitle(),
                mPageFactory.getChapterTitle());
        render.drawUI(mPageFactory.curPageContent(),mPageFactory.getPageIndex());
        if(turnMode == PageMode.MODE_IMITATION){
            canvas.drawBitmap(mNextPageBitmap,0,0,null);
        } else if(turnMode == PageMode.MODE_AUTO_SCROLL) {
           ;
        } else {
            canvas.drawBitmap(mNextPageBitmap,0,0,null);
        }
    }

    /**
     * Removing the queued message stops the 30-second cycle until resumeTimer or refreshContent
     * queues one again.
     */
    public void pauseTimer() {
        handler.removeMessages(MSG_REFRESH);
    }

    /**
     * Queues the first refresh after 10 seconds; handleMessage keeps the cycle going from there.
     * pauseTimer removes every queued refresh message.
     */
    public void resumeTimer() {
        handler.sendEmptyMessageDelayed(MSG_REFRESH, 10000);
    }

    /**
     * Returns -1 when no chapter is set.
     */
    public int getCurrentChapterIndex() {
        return mChapter == null ? -1 : mChapter.getDetailInfo().getChapter_px();
    }

    /**
     * Set by handleMessage and cleared by the next onDraw, so exactly one frame takes the
     * refreshTime path.
     */
    private boolean isTimeRefresh = false;

    /**
     * A non-null chapter replaces the current one and clears the neighbour slots and gesture
     * state. Null splits the existing current chapter into pages again, as changeSettings does.
     * Pagination finishes in a callback that trims a locked chapter, stores the page count,
     * restores the saved page index and redraws.
     */
    public void setCurrentChapter(ChapterDetail<NovelDetailInfo> chapter) {
        if (currentChapter == null && chapter == null) {
            Logger.e("设置当前章节失败 chapter 为空");
            return;
        }
        if(chapter == null && mCurrentPageFactory == null){
            return;
        }

        if(chapter != null) {
            currentChapter = chapter;
            mPrePageFactory = null;
            preChapter = null;
            mNextPageFactory = null;
            nextChapter = null;
            isTouch = false;
            slideState = 0;
            isSliding = false;
            needChangePage = false;
        }
        mChapter = currentChapter;


        if(mCurrentPageFactory == null) {
            mCurrentPageFactory = new PageFactory();
        }

        if(mScroller != null && !mScroller.isFinished()){
            mScroller.abortAnimation();
        }


        // One line is |top - bottom| plus the line spacing. Example: top -28, bottom 8 and spacing
        // 10 give 46. A locked chapter is then capped at a page height of 5 * 46 = 230, while
        // other pages use the screen height minus both vertical paddings.
        textSpacing = SettingsManager.getInstance(this.getContext().getApplicationContext()).getLineSpaceAccordingToNumber(readerSettings.getLineSpace());
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float fullHeight = fm.top - fm.bottom;
        fullHeight = Math.abs(fullHeight);
        fullHeight += textSpacing;
        float textHeight = screenHeight - (textPaddingV * 2);
        float maxHeight = textHeight;

        // The chapter's stored text is replaced by the brief, so any later pagination of this
        // chapter object works on the brief text.
        if (mChapter.isLocked()) {
            maxHeight = fullHeight * 5;
            String brief = getBriefChapter(currentChapter.getDetailInfo().getNovelContent());
            currentChapter.getDetailInfo().setNovelContent(brief);
        }

        float minHeight = textHeight;
        mCurrentPageFactory.rePaginateOnThread(this.mPaint,
                currentChapter.getDetailInfo().getNovelContent(),
                maxHeight,
                minHeight,
                textSpacing,
                screenWidth - (textPaddingH * 2),
                new PageFactory.OnFinishListener() {
                    @Override
                    public void onFinish() {

                        if (mChapter != null) {

                            if (mChapter.isLocked() && mCurrentPageFactory.getMaxPages() > 1) {
                                mCurrentPageFactory.deleteExcessPages();
                            }

                            currentChapter.getDetailInfo().totalPage = mCurrentPageFactory.getMaxPages();
                            // The page comes from detailInfo.page, which changeChapterIndex
                            // updates on each turn, so re-pagination reopens the page being read.
                            mCurrentPageFactory.setCurIndex(mChapter.getDetailInfo().page);

                            refreshContent();

                        }
                    }
                });


        // Only a newly set chapter starts loading both neighbours.
        if (contentListener != null && chapter != null) {
            NovelDetailInfo novelDetailInfo = mChapter.getDetailInfo();
            if(novelDetailInfo == null){
                Logger.e("novelDetailInfo == null");
            } else {
                contentListener.prepareNextChapter(novelDetailInfo.getChapter_px(), false, true);
                contentListener.preparePreChapter(novelDetailInfo.getChapter_px(), true);
            }
        }

    }



    /**
     * Follows the same pattern as setCurrentChapter. When this factory already holds a chapter
     * title, its height is taken off the page height. After pagination the cursor sits on page 0,
     * ready for a forward turn.
     */
    public void setNextChapter(ChapterDetail<NovelDetailInfo> chapter) {

          if (nextChapter == null && chapter == null) {
              Logger.e("设置下个章节失败 chapter 为空");
             return;
         }
          if(chapter == null && mNextPageFactory == null){
              return;
          }

          if(mNextPageFactory == null) {
            mNextPageFactory = new PageFactory();
          }

          if(chapter != null) {
              nextChapter = chapter;
          }


         textSpacing = SettingsManager.getInstance(this.getContext().getApplicationContext()).getLineSpaceAccordingToNumber(readerSettings.getLineSpace());

         Paint.FontMetrics fm = mPaint.getFontMetrics();
         float fullHeight = fm.top - fm.bottom;
         fullHeight = Math.abs(fullHeight);
         fullHeight += textSpacing;
         float textHeight = screenHeight - (textPaddingV * 2);
         float maxHeight = textHeight;
         ChapterDetail<NovelDetailInfo> detail = nextChapter;

         NovelDetailInfo novelDetailInfo = detail.getDetailInfo();

         if(novelDetailInfo == null ){
             Logger.d("novelDetailInfo == null");
             return;
         }
         if (nextChapter.isLocked()) {
             maxHeight = fullHeight * 5;
             String brief = getBriefChapter(novelDetailInfo.getNovelContent());
             nextChapter.getDetailInfo().setNovelContent(brief);
         }

         ChapterTitle chapterTitle = mNextPageFactory.getChapterTitle();
         if (chapterTitle != null) {
             textHeight = screenHeight - (textPaddingV * 2) - chapterTitle.height;
         }
         float minHeight = textHeight;

         mNextPageFactory.rePaginateOnThread(this.mPaint,
                 novelDetailInfo.getNovelContent(),
                 maxHeight,
                 minHeight,
                 textSpacing,
                 screenWidth - (textPaddingH * 2),
                 new PageFactory.OnFinishListener() {
                     @Override
                     public void onFinish() {

                         if (nextChapter != null) {

                             if (nextChapter.isLocked() && mNextPageFactory.getMaxPages() > 1) {
                                 mNextPageFactory.deleteExcessPages();
                             }

                             nextChapter.getDetailInfo().totalPage = mNextPageFactory.getMaxPages();
                             mNextPageFactory.setCurIndex(0);
                         }
                     }
                 });


    }

    /**
     * Takes at most the first 70 characters, cuts at a trailing marker found by getNewLineChar,
     * and appends " ...". Example: a 200-character chapter becomes its first 70 characters plus
     * the suffix; an empty string becomes " ...".
     */
    private String getBriefChapter(String string) {
        String brief = string.substring(0, string.length() < 70 ? string.length() : 70);

        int last = getNewLineChar(brief);
        if (last > 0) {
            brief = brief.substring(0, last);
        }

        return brief + " ...";
    }

    /**
     * Checks whether the string ends with one of three backslash sequences, longest first, and
     * returns where that trailing sequence starts, or 0 when none matches. getBriefChapter only
     * cuts when the result is above 0.
     */
    private int getNewLineChar(String str) {
        int index = 0;
        if(str.endsWith("\\r\\")) {
            index = str.lastIndexOf("\\r\\");
        }else if(str.endsWith("\\r")){
            index = str.lastIndexOf("\\r");
        }else if(str.endsWith("\\")){
            index = str.lastIndexOf("\\");
        }
        return index;
    }

    /**
     * Follows the same pattern as setNextChapter, but after pagination the cursor sits on the last
     * page, so turning back into this chapter shows its end.
     */
    public void setPreChapter(ChapterDetail<NovelDetailInfo> chapter) {

        if (preChapter == null && chapter == null) {
            Logger.e("设置上个章节失败 chapter 为空");
            return;
        }

        if(chapter == null && mPrePageFactory == null){
            return;
        }
        if(mPrePageFactory == null) {
            mPrePageFactory = new PageFactory();
        }
        if(chapter != null) {
            preChapter = chapter;
        }


        textSpacing = SettingsManager.getInstance(this.getContext().getApplicationContext()).getLineSpaceAccordingToNumber(readerSettings.getLineSpace());
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float fullHeight = fm.top - fm.bottom;
        fullHeight = Math.abs(fullHeight);
        fullHeight += textSpacing;
        float textHeight = screenHeight - (textPaddingV * 2);
        float maxHeight = textHeight;
        if (preChapter.isLocked()) {
            maxHeight = fullHeight * 5;
            String brief = getBriefChapter(preChapter.getDetailInfo().getNovelContent());
            preChapter.getDetailInfo().setNovelContent(brief);
        }


        ChapterTitle chapterTitle = mPrePageFactory.getChapterTitle();
        if (chapterTitle != null) {
            textHeight = screenHeight - (textPaddingV * 2) - chapterTitle.height;
        }
        float minHeight = textHeight;

        mPrePageFactory.rePaginateOnThread(this.mPaint,
                preChapter.getDetailInfo().getNovelContent(),
                maxHeight,
                minHeight,
                textSpacing,
                screenWidth - (textPaddingH * 2),
                new PageFactory.OnFinishListener() {
                    @Override
                    public void onFinish() {

                        if (preChapter != null) {

                            if (preChapter.isLocked() && mPrePageFactory.getMaxPages() > 1) {
                                mPrePageFactory.deleteExcessPages();
                            }

                            preChapter.getDetailInfo().totalPage = mPrePageFactory.getMaxPages();

                            mPrePageFactory.setCurIndex( preChapter.getDetailInfo().totalPage - 1 );

                        }
                    }
                });





    }

    /**
     * Makes the current slot active. Once its page content exists, it applies line spacing and
     * background, paints the current page, redraws (restarting auto-scroll in that mode) and
     * restarts the refresh timer with its first tick after 60 seconds.
     */
    public void refreshContent() {
        mPageFactory = mCurrentPageFactory;

        if (render != null && mPageFactory != null && mPageFactory.curPageContent() != null) {

            float spaceOfLine = SettingsManager.getInstance(this.getContext().getApplicationContext()).getLineSpaceAccordingToNumber(readerSettings.getLineSpace());

            render.setSpaceOfLines(spaceOfLine);


            render.setChapter(mChapter, mChapter, mPageFactory.getChapterTitle(), mPageFactory.getChapterTitle());

            if(readerSettings.isLight()){
                render.setBackgroundMode(readerSettings.getTextBack());
            }else{
                render.setBackgroundMode(0);
            }
            render.drawUI(mPageFactory.curPageContent(),mPageFactory.getPageIndex());

            refreshUI();
            handler.removeMessages(MSG_REFRESH);
            handler.sendEmptyMessageDelayed(MSG_REFRESH, 1000 * 60);
        }
    }

    /**
     * Settings are applied before re-pagination so the new text size is measured. The null
     * arguments keep the existing chapters and only split them into pages again.
     */
    public void changeSettings(ReaderSettings readerSettings) {
        Log.d(tag, "设置改变了 是否为白天模式:" + readerSettings.isLight());


        changeReaderSettings(readerSettings);



        setCurrentChapter(null);
        setPreChapter(null);
        setNextChapter(null);

    }

    /**
     * In auto-scroll mode this also restarts the scroll, resuming only if the state is Paused.
     * Imitation mode is not redrawn here.
     */
    private void refreshUI() {
        switch (this.turnMode){
            case MODE_SLIDE:
                this.invalidate();
                break;
            case MODE_AUTO_SCROLL:
                this.invalidate();
                startAutoScroll(this.durationPerFrame);
                break;
            case MODE_UP:
                this.invalidate();
                break;
            case MODE_TRANSLATION:
                this.invalidate();
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

     // A timer frame takes priority over mode drawing and is drawn before the null-chapter check.
     if(isTimeRefresh){
         refreshTime(canvas);
         isTimeRefresh = false;
     } else {

         if (mChapter == null) {
             Logger.d("mChapter is null" );
             render.drawBlankCanvas(canvas);
             return;
         }

         switch (this.turnMode) {
             case MODE_SLIDE:
                 drawSlideCanvas(canvas);
                 break;
             case MODE_AUTO_SCROLL:
                 drawAutoScrollCanvas(canvas);
                 break;
             case MODE_UP:
                 drawUpOrDownCanvas(canvas);
                 break;
             case MODE_TRANSLATION:
                 drawLeftOrRightCanvas(canvas);
                 break;
         }
     }

    }

    /**
     * Saves the page index in the chapter, then reports the change. Example: with 12 pages,
     * reaching index 11 also fires the last-page event.
     */
    private void changeChapterIndex(int slideState) {
        if (mChapter != null) {
            mChapter.getDetailInfo().page = mPageFactory.getPageIndex();
            if (onThroughPageListener != null) {
                onThroughPageListener.onPageChange(mChapter, slideState);
                if (mChapter.getDetailInfo().page + 1 == mPageFactory.getMaxPages()) {
                    onThroughPageListener.onEnterLastPageOfChapter(mChapter);
                }
            }
        }
    }

    /**
     * The scroller stops, and the redraw it posts lets computeScroll see it finished and commit
     * any pending turn.
     */
    public void abortAnimation() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            postInvalidate();
        }
    }


    /**
     * Replaced by 45 resource units in initPadding before either button rectangle is built.
     */
    float buttonHeight = 60f;

    /**
     * Like refreshBitmap, but it only looks inside the current chapter and passes the current page
     * first in both directions.
     */
    private boolean refreshImitationBitmap() {

        if (!isTouch) {
            if (slideState == 1) {
                if (!mPageFactory.hasPre()) {
                    return false;
                } else {
                    Log.d(tag, "refreshBitmap to right" + mPageFactory.getPageIndex());
                    render.refreshCanvas(mPageFactory.curPageContent(), mPageFactory.getPageIndex(),
                            mPageFactory.prePageContent(), mPageFactory.getPageIndex() - 1);
                }
            } else if (slideState == -1) {
                if (!mPageFactory.hasNext()) {
                    return false;
                } else {
                    Log.d(tag, "refreshBitmap to left " + mPageFactory.getPageIndex());
                    render.refreshCanvas(mPageFactory.curPageContent(), mPageFactory.getPageIndex(),
                            mPageFactory.nextPageContent(), mPageFactory.getPageIndex() + 1);
                }
            }
        }

        return true;
    }

    /**
     * Set by the vertical animation starters. It stops computeScrollOnUpOrDown from acting on a
     * scroller it did not start.
     */
    private boolean isAnimStarted = false;


    /**
     * In vertical mode the second page starts one screen height below the first.
     */
    private void initUpOrDownPos(){
        mCurrentPos.x = 0;
        mCurrentPos.y = 0;
        mNextPos.x = 0;
        mNextPos.y = screenHeight;
    }

    /**
     * The vertical version of the horizontal handlers. An upward drag (-1) goes to the next page
     * and a downward drag (1) to the previous page. Here mTouch follows the finger before the
     * threshold checks, and the release distance is compared with slideThresholdX.
     */
    private boolean onUpDownTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                initUpOrDownPos();

                if (!isSliding) {
                    isSliding = true;
                }
                if (mScroller.isFinished()) {
                    mDown.x = mTouch.x = event.getX();
                    mDown.y = mTouch.y = event.getY();
                    slideState = 0;
                    startDirection = 0;
                    Log.d(tag, "MotionEvent.ACTION_DOWN");
                } else {
                    return false;
                }


                break;


            case MotionEvent.ACTION_MOVE: {
                mTouch.x = event.getX();
                mTouch.y = event.getY();

                int state;


                if (event.getY() < mDown.y) { //手指向上移动
                    if (Math.abs(mTouch.y - mDown.y) > moveThreshold) {
                        state = -1;
                    }else{
                        return false;
                    }
                } else if (event.getY() > mDown.y) { //手指向下移动
                    if (Math.abs(mTouch.y - mDown.y) > moveThreshold) {
                        state = 1;
                    }else{
                        return false;
                    }
                } else {
                    return false;
                }

                if(startDirection == 1 ){
                    if(event.getY() <= mDown.y && Math.abs(mTouch.y - mDown.y) > moveThreshold){
                        return false;
                    }
                }else if(startDirection == -1){
                    if(event.getY() >= mDown.y && Math.abs(mTouch.y - mDown.y) > moveThreshold){
                        return false;
                    }
                }


                if (slideState != state) {
                    slideState = state;

                    if(!isTouch) {
                        startDirection = state;
                    }

                    if(!refreshBitmap()) {
                        return false;
                    }
                    isTouch = true;
                }

                if (state == 1) {
                    if (!hasPrePage(false)) {
                        isSliding = false;
                        return false;
                    }
                } else if (state == -1) {
                    if (!hasNextPage(false)) {
                        isSliding = false;
                        return false;
                    }
                }

                this.invalidate();
            }
            break;


            case MotionEvent.ACTION_UP: //计算绝对值 判断本次滑动应该是往上一页 还是下一页 跳转
                this.isTouch = false;
                float moveY = mDown.y - mTouch.y;

                if ( Math.abs(moveY) > slideThresholdX) {

                    Log.d(tag, "MotionEvent.ACTION_UP" + moveY);

                    if (moveY < 0) {
                        if (!hasPrePage(true)) {
                            isSliding = false;
                            return false;
                        }
                    } else if (moveY > 0) {
                        if (!hasNextPage(true)) {
                            isSliding = false;
                            return false;
                        }

                    }

                    needChangePage = true;
                    startUpOrDown();
                } else { //滑动没有属于恢复之前的状态....
                    needChangePage = false;
                    flexUpOrDown();
                }
                break;
        }

        return true;

    }
    /**
     * Returns y to mDown.y, which is an offset of 0. Example: down 900, touch 1000 gives dy -100
     * over 100 ms. The x change has no effect on vertical drawing.
     */
    private void flexUpOrDown(){

        if (slideState != 0) {
            int dy = Float.valueOf(mDown.y - mTouch.y).intValue();
            Log.d(tag, "slideState != 0");
            isAnimStarted = true;
            this.invalidate();
            mScroller.startScroll(Float.valueOf(mTouch.x).intValue(), Float.valueOf(mTouch.y).intValue(),
                    Float.valueOf(mTouch.x).intValue(), dy, 100);
        } else {
            Log.d(tag, "slideState = 0");
        }
        Log.d(tag, "flexUpOrDown " +mDown.y+" : " + mTouch.y);
    }

    /**
     * A turn to the previous page ends at mDown.y + screenHeight (offset 0); a turn to the next
     * page ends at mDown.y - screenHeight. Example: height 1920, down 1200, touch 900 gives dy
     * -1620, ending at -720, so the offset is -720 - 1200 = -1920.
     */
    private void startUpOrDown(){
        int dy = 0;

        if (slideState == 1) {
            dy = screenHeight -
                    Float.valueOf(mTouch.y - mDown.y).intValue();
            Log.d(tag, "startUpOrDown slideState == 1 startScroll");
            isAnimStarted = true;
            this.invalidate();
            mScroller.startScroll(Float.valueOf(mTouch.x).intValue(), Float.valueOf(mTouch.y).intValue(),
                    Float.valueOf(mTouch.x).intValue(), dy, 300);

        } else if (slideState == -1) {
            dy = -1 * screenHeight +
                    Float.valueOf(mDown.y - mTouch.y).intValue();
            Log.d(tag, "startUpOrDown slideState == -1 startScroll");
            isAnimStarted = true;
            this.invalidate();
            mScroller.startScroll(Float.valueOf(mTouch.x).intValue(), Float.valueOf(mTouch.y).intValue(),
                    Float.valueOf(mTouch.x).intValue(), dy, 300);
        }

        Log.d(tag, "startUpOrDown "+slideState);
        Log.d(tag, "startUpOrDown "+screenHeight +"  "+mDown.y+ "  "+mTouch.y + " : " + dy);

    }
    /**
     * mCurPageBitmap is placed at the drag offset and mNextPageBitmap directly below it. With
     * slideState 0, the last offset is reused, and it was reset to 0 at touch-down.
     */
    private void drawUpOrDownCanvas(Canvas canvas) {

        if(slideState == -1){
            mCurrentPos.y = mTouch.y - mDown.y;

            canvas.drawBitmap(mCurPageBitmap, 0, mCurrentPos.y, bitmapPaint);

        }else if(slideState == 1){
            mCurrentPos.y = mTouch.y - mDown.y - screenHeight;
            canvas.drawBitmap(mCurPageBitmap, 0, mCurrentPos.y, bitmapPaint);
        }else if(slideState == 0){
            canvas.drawBitmap(mCurPageBitmap, 0, mCurrentPos.y, bitmapPaint);
        }

        mNextPos.y = mCurrentPos.y+screenHeight;
        canvas.drawBitmap(mNextPageBitmap, 0, mNextPos.y, bitmapPaint);


    }

    /**
     * At the end of the animation both flags are cleared. A pending turn is then committed in the
     * direction of slideState and reported.
     */
    private void computeScrollOnUpOrDown() {
        if (isAnimStarted) {
            Log.d(tag, "computeScrollOnUpOrDown");
            if (mScroller.computeScrollOffset()) {
                float x = mScroller.getCurrX();
                float y = mScroller.getCurrY();

                mTouch.x = x;
                mTouch.y = y;

                this.invalidate();
            } else {
                isAnimStarted = false;
                isSliding = false;
                if (needChangePage) {
                    if (slideState == 1) {
                        toPrePage();
                    } else if (slideState == -1) {
                        toNextPage();
                    }

                    changeChapterIndex(slideState);

                    needChangePage = false;
                }
            }
        }

    }

    /**
     * In translation mode the second page starts one screen width to the right.
     */
    private void initLeftOrRightPos(){
        mCurrentPos.x = 0;
        mCurrentPos.y = 0;
        mNextPos.x = screenWidth;
        mNextPos.y = 0;
    }

    /**
     * Works like onSlideTouchEvent, including the direction lock and the one-time bitmap fill. It
     * has no bottom-edge guard, and both pages move together when drawn.
     */
    private boolean onLeftOrRightTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                initLeftOrRightPos();

                if (!isSliding) {
                    isSliding = true;
                }
                if (mScroller.isFinished()) {
                    mDown.x = mTouch.x = event.getX();
                    mDown.y = mTouch.y = event.getY();
                    slideState = 0;
                    startDirection = 0;
                    Log.d(tag, "MotionEvent.ACTION_DOWN");
                } else {
                    return false;
                }

                break;

            case MotionEvent.ACTION_MOVE: {
                int state = 0;
                if (event.getX() < mDown.x) { //左 方向
                    if (Math.abs(event.getX() - mDown.x) > moveThreshold) {
                        state = -1;
                    }else{
                        return false;
                    }
                } else if (event.getX() > mDown.x) { //右 方向
                    if (Math.abs(event.getX() - mDown.x) > moveThreshold) {
                        state = 1;
                    }else{
                        return false;
                    }
                } else {
                    return false;
                }

                if(startDirection == 1 ){
                    if(event.getX() <= mDown.x && Math.abs(event.getX() - mDown.x) > moveThreshold){
                        return false;
                    }
                }else if(startDirection == -1){
                    if(event.getX() >= mDown.x && Math.abs(event.getX() - mDown.x) > moveThreshold){
                        return false;
                    }
                }

                mTouch.x = event.getX();
                mTouch.y = event.getY();

                if (slideState != state) {
                    slideState = state;
                    if(!isTouch) {
                        startDirection = state;
                    }

                    if(!refreshBitmap()) {
                        return false;
                    }
                    isTouch = true;
                }

                if (state == 1) {
                    if (!hasPrePage(false)) {
                        isSliding = false;
                        return false;
                    }
                } else if (state == -1) {
                    if (!hasNextPage(false)) {
                        isSliding = false;
                        return false;
                    }
                }

                this.invalidate();
            }
            break;


            case MotionEvent.ACTION_UP: //计算绝对值 判断本次滑动应该是往上一页 还是下一页 跳转
                this.isTouch = false;
                float moveX = mDown.x - mTouch.x;

                if (Math.abs(moveX) > slideThresholdX) {

                    if (moveX < 0) {
                        if (!hasPrePage(true)) {
                            isSliding = false;
                            return false;
                        }
                    } else if (moveX > 0) {
                        if (!hasNextPage(true)) {
                            isSliding = false;
                            return false;
                        }
                    }
                    needChangePage = true;
                    Log.d(tag, "pageIndex "+mPageFactory.getPageIndex()+" maxIndex "+mPageFactory.getMaxPages());
                    startLeftOrRight();
                } else { //滑动没有属于恢复之前的状态....

                    needChangePage = false;
                    flexLeftOrRight();
                }
                Log.d(tag, "MotionEvent.ACTION_UP");
                break;
        }
        return true;
    }

    /**
     * Snaps back to mDown.x with the same arithmetic as flexSlide.
     */
    private void flexLeftOrRight(){

        Logger.d(tag, "flexLeftOrRight mCurrentPos.x =  "+mCurrentPos.x);

        int dx;

        if (slideState == 1) {
            //上一页
            dx = Float.valueOf(mDown.x).intValue() - Float.valueOf(mTouch.x).intValue();

            this.invalidate();

            mScroller.startScroll(Float.valueOf(mTouch.x).intValue(), Float.valueOf(mTouch.y).intValue(), dx,
                    Float.valueOf(mTouch.y).intValue(), 100);

        } else if (slideState == -1) {
            this.invalidate();
            dx = Float.valueOf(mDown.x).intValue() - Float.valueOf(mTouch.x).intValue();

            mScroller.startScroll(Float.valueOf(mTouch.x).intValue(), Float.valueOf(mTouch.y).intValue(), dx,
                    Float.valueOf(mTouch.y).intValue(), 100);

        }

    }

    /**
     * Uses the same end positions as startSlide: mDown.x + screenWidth for the previous page and
     * mDown.x - screenWidth for the next page.
     */
    private void startLeftOrRight(){
        int dx;

        if (slideState == 1) {
            dx = screenWidth -
                    Float.valueOf(mTouch.x).intValue() + (int)mDown.x;

            this.invalidate();
            mScroller.startScroll(Float.valueOf(mTouch.x).intValue(), Float.valueOf(mTouch.y).intValue(),
                    dx, Float.valueOf(mTouch.y).intValue(), 300);

        } else if (slideState == -1) {
            dx = -1 * screenWidth +
                    Float.valueOf(mDown.x - mTouch.x).intValue();
            this.invalidate();
            mScroller.startScroll(Float.valueOf(mTouch.x).intValue(), Float.valueOf(mTouch.y).intValue(),
                    dx, Float.valueOf(mTouch.y).intValue(), 300);

        }
    }

    /**
     * The second bitmap is drawn flush against the right edge of the first. Example: width 1080,
     * previous-page drag from 200 to 500 puts the first at -780 and the second at 300.
     */
    private void drawLeftOrRightCanvas(Canvas canvas){
        int posX = 0;
        if(slideState == -1){ //左滑
            mCurrentPos.x = Float.valueOf(mTouch.x - mDown.x).intValue();
            canvas.drawBitmap(mCurPageBitmap, mCurrentPos.x, 0, bitmapPaint);

        }else if(slideState == 1){ //右滑
            mCurrentPos.x = Float.valueOf(mTouch.x - mDown.x - screenWidth).intValue();
            canvas.drawBitmap(mCurPageBitmap, mCurrentPos.x, 0, bitmapPaint);
        }else if(slideState == 0){
            canvas.drawBitmap(mCurPageBitmap, posX, 0, bitmapPaint);
        }
        mNextPos.x=mCurrentPos.x+screenWidth;
        canvas.drawBitmap(mNextPageBitmap, mNextPos.x, 0, bitmapPaint);


    }

    /**
     * The same per-frame update and end-of-animation commit as computeScrollOnSlide, used for
     * translation mode.
     */
    private void computeScrollOnLeftOrRight() {
        if (mScroller.computeScrollOffset()) {
            float x = mScroller.getCurrX();
            float y = mScroller.getCurrY();

            mTouch.x = x;
            mTouch.y = y;

            postInvalidate();

        } else {
            isSliding = false;
            if (needChangePage) {

                if( slideState == 1 ){
                    toPrePage();
                }else if( slideState == -1 ){
                    toNextPage();
                }
                changeChapterIndex(slideState);
                needChangePage = false;
            }

        }
    }

    public ChapterDetail<NovelDetailInfo> getCurrentChapter() {
        return mChapter;
    }

    /**
     * Frame 1 of a fresh stack trace is the caller, so this returns the line number at which it
     * was called.
     */
    public static int getLineNumber() {
        return new Throwable().getStackTrace()[1].getLineNumber();
    }

}
