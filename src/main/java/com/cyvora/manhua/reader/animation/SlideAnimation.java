/*
 * Slide page-turn animation: the Scroller drives the touch point, and when scrolling ends the
 * PageFactory moves one page according to slideState. refreshBitmap asks the PageRender to draw
 * the two pages involved in the slide: previous and current for a right slide, current and next
 * for a left one.
 */
package com.cyvora.manhua.reader.animation;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * 滑动翻页
 */

public class SlideAnimation extends FlipAnimation{

   String tag = SlideAnimation.class.getSimpleName();

   PointF mTouch = new PointF();
   GradientDrawable mSlideShadowDrawable;
   boolean isSliding = false;
   boolean meedChangePage = false;
   PointF mCurrentPos = new PointF();
   PointF mNextPos = new PointF();

   float slideThresholdX = 100;
   float slideThresholdY = 20;

   private int startDirection = 0;   // 0 不动  1向右  -1向左

   PointF mDown = new PointF();
   PointF mUp = new PointF();

   boolean isTouch = false;

   public SlideAnimation(int screenWidth, int screenHeight, float sizeHorizontal, float sizeVertical, Scroller scroller){
      super();
      // Size and padding must be set before initSlideShadow, since the shadow bounds read
      // screenHeight and textPaddingH.
      setScreenSize(screenWidth, screenHeight);
      setPadding(sizeHorizontal, sizeVertical);
      setScroller(scroller);
      initSlideShadow();
   }

   private void initSlideShadow() {
      // Two colors for a left-to-right gradient whose alpha goes from full to zero.
      int[] color = {0xff888888, 0x00888888};
      mSlideShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
      mSlideShadowDrawable.setShape(GradientDrawable.RECTANGLE);
      mSlideShadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
      // The shadow is half the horizontal padding wide, truncated to int, and the full screen
      // height; padding 20 gives a 10-pixel strip.
      Rect rect = new Rect(0, 0, Float.valueOf(textPaddingH * 0.5f).intValue(), screenHeight);
      mSlideShadowDrawable.setBounds(rect);
   }

   @Override
   public void computeScroll(){
      // While the Scroller is still running, its current position becomes the touch point for
      // drawing.
      if (mScroller.computeScrollOffset()){
         float x = mScroller.getCurrX();
         float y = mScroller.getCurrY();
         mTouch.x = x;
         mTouch.y = y;
      } else {
         isSliding = false;
         // Page change happens only once the scroll has finished: slideState 1 moves back a page,
         // -1 forward, and 0 leaves the page alone.
         if (meedChangePage){
            if (slideState == 1){
               mPageFactory.toPrePage();
            } else if(slideState == -1) {
               mPageFactory.toNextPage();
            }
         }
      }
   }

   private void initSlideDownPos() {
      mCurrentPos.x= 0;
      mCurrentPos.y= 0;
      mNextPos.x= 0;
      mNextPos.y= 0;
   }


   /**
    * 重新设置画布
    */
   private boolean refreshBitmap() {
      // While a touch is in progress the canvas is left as it is and the call reports success.
      if (isTouch){
         return true;
      }
      // Returns false when the slide has no page to reveal, so the caller can tell there is
      // nothing to draw; slideState 0 draws nothing and still returns true.
      if (slideState == 1){
         Log.d(tag, "refreshBitmap right");  //上一页
         if (!mPageFactory.hasPre()){
            return false;
         } else{
            render.refreshCanvas(mPageFactory.prePageContent(), mPageFactory.getPageIndex() - 1, mPageFactory.curPageContent(), mPageFactory.getPageIndex());
         }
      } else if (slideState == -1){
         Log.d(tag, "refreshBitmap left");   //下一页
         if (!mPageFactory.hasNext()){
            return false;
         } else{
            render.refreshCanvas(mPageFactory.curPageContent(), mPageFactory.getPageIndex(), mPageFactory.nextPageContent(), mPageFactory.getPageIndex() + 1);
         }
      }
      return true;
   }

   @Override
   public boolean onTouchEvent(MotionEvent event){
      return true;
   }

}
