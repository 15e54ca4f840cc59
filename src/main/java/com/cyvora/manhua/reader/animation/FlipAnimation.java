/*
 * Base class for page-turn animations: it holds the screen size, text padding, Scroller,
 * PageFactory and PageRender that a subclass needs. The setters only store values, so a subclass
 * must call them before anything that reads the fields; subclasses read the package-private fields
 * directly and supply computeScroll and onTouchEvent.
 */
package com.cyvora.manhua.reader.animation;

import android.view.MotionEvent;
import android.widget.Scroller;

import com.cyvora.manhua.reader.file.PageFactory;
import com.cyvora.manhua.view.book.PageRender;

/**
 * 翻页动画基类
 */

public abstract class FlipAnimation {

   int screenWidth;
   int screenHeight;
   PageFactory mPageFactory;
   Scroller mScroller;

   PageRender render;

   /**
    * Default padding of 20 on each axis, used until setPadding replaces it.
    */
   float textPaddingH = 20;
   float textPaddingV = 20;
   int slideState = 0;  //0 不动  1右滑  -1左滑

   public void setScreenSize(int screenWidth, int screenHeight) {
      this.screenWidth = screenWidth;
      this.screenHeight = screenHeight;
   }

   public void setPadding(float sizeHorizontal, float sizeVertical){
      this.textPaddingH = sizeHorizontal;
      this.textPaddingV = sizeVertical;
   }

   public void setScroller(Scroller scroller) {
      this.mScroller = scroller;
   }

   public void setPageFactory(PageFactory mPageFactory) {
      this.mPageFactory = mPageFactory;
   }

   /**
    * Called on each frame to advance the animation from the Scroller.
    */
   public abstract void computeScroll();

   abstract boolean onTouchEvent(MotionEvent event);

}
