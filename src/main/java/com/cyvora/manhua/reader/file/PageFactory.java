/*
 * Splits chapter text into pages, each a list of display lines, by measuring character widths with
 * a Paint. One rePaginate variant counts lines per page and the other stacks line heights against
 * pixel limits; both give the first page a smaller limit than the later ones. Either can run on a
 * background thread; the new page list replaces contentList in a single assignment, and a Handler
 * on the main looper then calls the OnFinishListener. currentPage indexes contentList, and the
 * navigation and content methods check or clamp it against the current list size.
 * measureTitleHeight wraps a chapter title separately into a ChapterTitle.
 */
package com.cyvora.manhua.reader.file;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cyvora.manhua.reader.ChapterTitle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 分页类
 */

public class PageFactory {

    private int currentPage = 0;
    private int maxPages = 0;

    public String tag = PageFactory.class.getSimpleName();

    /**
     * volatile because a background thread replaces it while the main thread reads it; each
     * rePaginate builds a local list and assigns it only when complete, so readers see either the
     * old or the finished new list.
     */
    private volatile ArrayList<ArrayList<String>> contentList = new ArrayList<>(20);

    /**
     * Set by rePaginateOnThread and read by the handler when the message arrives, so a later call
     * replaces the listener for an earlier pending result too.
     */
    OnFinishListener mListener;

    public MyHandler myHandler = new MyHandler(this);

    /**
     * Static with a weak reference so a queued message does not keep the factory alive; the main
     * looper makes onFinish run on the UI thread whichever thread sent the message.
     */
    public static class MyHandler extends Handler{

        private WeakReference<PageFactory> weakReference;

        public MyHandler(PageFactory factory) {
            super(Looper.getMainLooper());
            weakReference = new WeakReference<PageFactory>(factory);
        }

        @Override
        public void handleMessage(Message msg) {
            // The message's what value is not checked; if the factory has been collected or has no
            // listener, the message is ignored.
            PageFactory factory = weakReference.get();
            if (factory != null && factory.mListener!=null)
                factory.mListener.onFinish();
        }
    }

    /**
     * 只保存第一页
     */
    public void deleteExcessPages(){
        // Empty lists and single-page lists are left unchanged. currentPage is not reset here;
        // curPageContent clamps it to the remaining page later.
        if (contentList==null || contentList.size()<=1)
            return;
        ArrayList<String> arrayList = contentList.get(0);
        contentList.clear();
        contentList.add(arrayList);
    }

    public ChapterTitle getChapterTitle() {
        return chapterTitle;
    }

    private ChapterTitle chapterTitle;

    /**
     * 测量标题的各行内容与总高度
     */
    public void measureTitleHeight(Paint textPaint, String content, int width, int height, float lineSpace, float textSpaceV, float textSpaceH){
        chapterTitle = new ChapterTitle();

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // FontMetrics.top is negative and bottom positive, so the absolute difference is the full
        // line height; top -30, bottom 8 and lineSpace 10 give 48.
        float fontHeight = fm.top- fm.bottom;
        fontHeight = Math.abs(fontHeight) + lineSpace;

        float[] temp = new float[1];
        // Every character that isCH accepts is given this one width, so those characters are not
        // measured one by one.
        textPaint.getTextWidths("正", temp); //一个汉字的宽度
        float positiveWidth = temp[0];

        //去掉转义的换行符
        content = content.replace("\\r\\n", "");

        float textHeight = height - 2 * textSpaceV;
        float textViewWidth = width - 2 * textSpaceH;
        // Truncated line count that fits; height 200, textSpaceV 20 and fontHeight 48 give 160 /
        // 48 = 3 lines.
        int maxLineN = (int) (textHeight / fontHeight);
        chapterTitle.titleList = new ArrayList<>();

        float[] tempWidths = new float[1];
        int curLineW = 0;
        for (int curPointer = 0, startPointer = 0; curPointer < content.length(); ){
            char curChar = content.charAt(curPointer);
            //获取当前字的宽度
            if (isCH(curChar)){
                tempWidths[0] = positiveWidth;
            } else {
                String str = String.valueOf(curChar);
                textPaint.getTextWidths(str, tempWidths);
            }
            curLineW += tempWidths[0];

            // The line ends just before the character that overflowed, and that character starts
            // the next line.
            if (curLineW > textViewWidth){  //当前一行已满
                String lineStr = content.substring(startPointer, curPointer);

                // Once maxLineN lines are stored, the loop stops and the rest of the title is
                // dropped.
                if (chapterTitle.titleList.size() < maxLineN){
                    //确定可以装入一行
                    chapterTitle.titleList.add(lineStr);

                    startPointer = curPointer;
                    curLineW = 0;
                } else {
                    //不可以装入一行 退出循环加载
                    break;
                }
            }
            //剩余内容不足一行  装页
            if (++curPointer == content.length()){
                String lineStr = content.substring(startPointer, curPointer);

                if (chapterTitle.titleList.size() < maxLineN){
                    //确定可以装入一行
                    chapterTitle.titleList.add(lineStr);
                }
            }
        }

        // Empty content yields no lines and a height of just 2 * lineSpace.
        chapterTitle.height = chapterTitle.titleList.size() * fontHeight + 2 * lineSpace;
    }

    /**
     * Paginates by line counts on a new thread, then posts to the main-thread handler; the
     * listener must be ready to run on the UI thread.
     */
    public void rePaginateOnThread(final Paint paint, final String content, final int maxLines, final int minLines, final float pageInnerWidth,
                                   OnFinishListener listener){
        this.mListener = listener;
        new Thread(){
            @Override
            public void run() {
                rePaginate(paint, content, maxLines, minLines, pageInnerWidth);
                myHandler.sendEmptyMessage(1000);
            }
        }.start();
    }

    /**
     * synchronized, so overlapping background runs paginate one at a time, and whichever finishes
     * last sets contentList.
     */
    public synchronized void rePaginate(Paint paint, String content, int maxLines, int minLines, float pageInnerWidth) {

        //替换换行符
        content = content.replace("\\r\\n", "\n");

        ArrayList<ArrayList<String>> contentList = new ArrayList<>(20);

        //记录每一行最后字符串指针    默认0为开始
        int lineWidth = 0;
        int startPointer = 0;
        int lineCount = 0;
        ArrayList<String> lineStrings = null;

        float[] temp = new float[1];
        paint.getTextWidths("正", temp);
        float positiveWidth = temp[0];

        for (int curPointer = 0; curPointer < content.length(); curPointer ++){
            //一页结束
            if (lineStrings == null){
                lineStrings = new ArrayList<>(20);
            }
            //获取当前字的宽度
            char curChar = content.charAt(curPointer);
            float[] widths = new float[1];
            if (isCH(curChar)){
                widths[0] = positiveWidth;
            } else {
                String str = String.valueOf(curChar);
                paint.getTextWidths(str, widths);
            }

            //换行符 意味着行结束 不带换行符
            if (curChar == '\n'){
                //跳过开头的空行
                if (lineCount > 0 || !(content.substring(startPointer, curPointer).trim().isEmpty())){
                    lineCount ++;
                    lineStrings.add(content.substring(startPointer, curPointer));
                }

                startPointer = curPointer+1;
                lineWidth = 0;
            } else {
                // Each width is rounded up before summing, e.g. 10.2 counts as 11.
                lineWidth += Math.ceil(widths[0]);
                //超过宽度 意味着行结束 不带换行符
                if (lineWidth > pageInnerWidth){
                    lineCount ++;
                    lineStrings.add(content.substring(startPointer, curPointer));

                    startPointer = curPointer;
                    // Stepping back lets the loop increment re-read the overflowing character as
                    // the first one of the next line.
                    curPointer--;
                    lineWidth = 0;
                } else {
                    //足以装下一行

                    if (curPointer == (content.length() -1)){
                        lineCount ++;
                        lineStrings.add(content.substring(startPointer, content.length()));
                    }
                }
            }

            // The first page closes at minLines and later pages at maxLines; minLines 5 and
            // maxLines 20 give a 5-line first page, then 20-line pages. Whatever is left at the
            // last character becomes a page.
            if (contentList.size() == 0) {
                if (lineCount == minLines || curPointer == content.length() - 1) {
                    contentList.add(lineStrings);
                    lineStrings = null;
                    lineCount = 0;
                }
            } else {
                if (lineCount == maxLines || curPointer == content.length() - 1) {
                    contentList.add(lineStrings);

                    lineStrings = null;
                    lineCount = 0;
                }
            }
        }
        // Empty content leaves an empty list, so getMaxPages returns 0.
        this.contentList = contentList;
    }

    /**
     * 在子线程中按高度分页，完成后在主线程回调
     */
    public void rePaginateOnThread(final Paint paint, final String text, final float maxHeight, final float minHeight, final float lineMagine,
                                   final float pageWidth, OnFinishListener listener){
        this.mListener = listener;
        new Thread(){
            @Override
            public void run() {
                rePaginate(paint, text, maxHeight, minHeight, lineMagine, pageWidth);
                myHandler.sendEmptyMessage(1000);
            }
        }.start();
    }

    /**
     * synchronized like the line-count variant; here a page closes when the summed line heights
     * and paragraph gaps pass minHeight on the first page or maxHeight after that.
     */
    public synchronized void rePaginate(Paint paint, String text, float maxHeight, float minHeight, float lineSpace, float pageWidth) {

        if (text.startsWith("\r\n\r\n")){
            // Drops the first three characters, so one newline of the leading CR LF CR LF pair
            // remains.
            text = text.substring("\r\n\r\n".length() - 1);
        }
        if (text.endsWith("\r\n\r\n")){
            int index = text.lastIndexOf("\r\n\r\n");
            if (index != -1){
                text = text.substring(0, index);
            }
        }
        //替换换行符
        text = text.replace("\\r\\n", "\n");
        // Each paragraph break gains an extra CR LF and a two-space indent. The indent uses
        // full-width spaces, which trim leaves in place because it strips only characters up to
        // U+0020.
        text = text.replace("\r\n\r\n", "\r\n\r\n\r\n　　").trim();
        //第一段空格
        text = text.replace("\t", "　　").trim();
        // Indent for the first paragraph, which no paragraph break precedes.
        text = "　　" + text;
        ArrayList<ArrayList<String>> contentList = new ArrayList<>(20);

        //当前行已用宽度
        int widthCount = 0;
        int startPointer = 0;           //当前行起始位置
        int lineNumber = 0;             //当前页行数
        int curHeight = 0;
        // Gap added for a blank line between paragraphs; lineSpace 8 gives 20.
        float paragraphTrueLineSpace = lineSpace * 2.5f;
        ArrayList<String> lineStrings = null;

        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = fm.top- fm.bottom;
        fontHeight = Math.abs(fontHeight) + lineSpace;

        float[] temp = new float[1];
        paint.getTextWidths("正", temp); //一个汉字的宽度

        for (int curPointer = 0; curPointer < text.length(); curPointer ++){
            //一页结束
            if (lineStrings == null){
                lineStrings = new ArrayList<>(20);
            }
            //获取当前字的宽度
            char curChar = text.charAt(curPointer);
            float[] widths = new float[1];
            if (isCH(curChar)){
                widths[0] = temp[0];
            } else {
                String str = String.valueOf(curChar);
                paint.getTextWidths(str, widths);
            }

            //换行符 意味着行结束 不带换行符
            if (curChar == '\n'){

                // The line runs up to the newline, so it keeps a trailing CR; a line that is a
                // lone CR marks a paragraph gap.
                if (lineNumber > 0 || !(text.substring(startPointer, curPointer).trim().isEmpty())){  //跳过开头的空行
                    //无论可不可以装入一行
                    String str = text.substring(startPointer, curPointer);
                    boolean paragraphMode = false;
                    //纯\r 空行
                    if (str.length() == 1 && str.charAt(0) == (char) 13){
                        paragraphMode = true;
                        //添加段落间距
                        curHeight += paragraphTrueLineSpace;
                    } else {
                        //段落中的括号引语 只含有表示发言的两个符号
                        if (str.length() == 2 && str.charAt(0) == '。' && startPointer > 0 && lineStrings.size() > 0) {
                            str = text.substring(startPointer - 1, curPointer);

                            //前一个段落的最后一行
                            String bracketLineStr = lineStrings.get(lineStrings.size() - 1);
                            lineStrings.remove(lineStrings.size() - 1);
                            if (bracketLineStr.length() > 2) {
                                bracketLineStr = bracketLineStr.substring(0, bracketLineStr.length() - 1);
                                lineStrings.add(bracketLineStr);
                            }
                        }
                        //行数+1 段落
                        lineNumber++;
                        curHeight += fontHeight;
                    }

                    if (contentList.size() == 0) {
                        //确定不可以装入一行
                        if (curHeight > minHeight || curPointer == text.length() - 1) {
                            contentList.add(lineStrings);
                            lineStrings = new ArrayList<>(20);
                            lineNumber = 0;
                            curHeight = 0;

                            // The new page's height starts with whatever this newline adds: the
                            // paragraph gap or one line.
                            if (paragraphMode){  //第二页 段落开头存在间距
                                curHeight += paragraphTrueLineSpace;
                            } else {
                                lineNumber ++;
                                curHeight += fontHeight;
                            }
                        }
                    } else {
                        if (curHeight > maxHeight) {
                            contentList.add(lineStrings);
                            lineStrings = new ArrayList<>(20);
                            lineNumber = 0;
                            curHeight = 0;

                            if (paragraphMode){  //第二页 段落开头存在间距
                                curHeight += paragraphTrueLineSpace;
                            } else {
                                lineNumber ++;
                                curHeight += fontHeight;
                            }
                        }
                    }
                    // A paragraph gap at the top of an empty page takes its height back and stores
                    // no line, so pages never begin with a blank gap.
                    if (lineStrings.size()==0 && paragraphMode){  //页开头没有换行故存在间距  出现在 下一页开头只有一个换行  那么应该加上当前curHeight
                        curHeight -= paragraphTrueLineSpace;
                    } else {
                        // Elsewhere a lone CR line is stored and shows as a blank line on the
                        // page.
                        lineStrings.add(str);

                        //最后一页
                        if (curPointer >= text.length() - 1){
                            contentList.add(lineStrings);
                        }
                    }
                }
                // 加上换行符 意味着当前行结束
                startPointer = curPointer+1;
                widthCount = 0;
            } else {
                widthCount += Math.ceil(widths[0]);
                //超过宽度 意味着行结束 换行
                if (widthCount > pageWidth){
                    lineNumber ++;
                    curHeight += fontHeight;

                    if (contentList.size() == 0) {
                        //确定不可以装入一行
                        if (curHeight > minHeight || curPointer == text.length() - 1) {
                            contentList.add(lineStrings);
                            lineStrings = new ArrayList<>(20);
                            lineNumber = 1;
                            curHeight = 0;

                            curHeight += fontHeight;
                        }
                    } else {
                        if (curHeight > maxHeight) {
                            contentList.add(lineStrings);
                            lineStrings = new ArrayList<>(20);
                            lineNumber = 1;
                            curHeight = 0;

                            curHeight += fontHeight;
                        }
                    }
                    lineStrings.add(text.substring(startPointer, curPointer));

                    startPointer = curPointer;
                    // Stepping back lets the overflowing character be read again as the start of
                    // the next line.
                    curPointer--;
                    widthCount = 0;
                } else {
                    //足以装下一行
                    //剩余内容不足一行  装页
                    if (curPointer >= text.length() - 1){
                        lineNumber ++;
                        curHeight += fontHeight;

                        if (contentList.size() == 0) {
                            //确定不可以装入一行
                            if (curHeight > minHeight) {
                                contentList.add(lineStrings);
                                lineStrings = new ArrayList<>(20);
                                lineNumber = 1;

                                curHeight += fontHeight;
                            }
                        } else {
                            if (curHeight > maxHeight) {
                                contentList.add(lineStrings);
                                lineStrings = new ArrayList<>(20);
                                lineNumber = 1;
                                curHeight = 0;

                                curHeight += fontHeight;
                            }
                        }
                        lineStrings.add(text.substring(startPointer, text.length()));
                        contentList.add(lineStrings);
                    }
                }
            }
        }
        this.contentList = contentList;
    }



    /**
     * Counts CJK ideographs, CJK punctuation such as '。' and the full-width space, and
     * half/full-width forms as wide characters, so the pagination methods give them the measured
     * width of '正'.
     */
    public static boolean isCH(char ch){
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(ch);
            if(ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS){
                return true;
            }
         return false;
    }

    /**
     * Not bounds-checked; curPageContent clamps the value on its next call.
     */
    public void setCurIndex(int currentIndex) {
        this.currentPage = currentIndex;
        Log.d(tag, "setCurIndex " + currentIndex);
    }

    /**
     * Moves only when a previous page exists, and reports whether it moved.
     */
    public boolean toPrePage(){
        boolean result = false;
        if (hasPre()){
            this.currentPage--;
            result = true;
        }
        return result;
    }

    /**
     * Moves only when a next page exists, and reports whether it moved.
     */
    public boolean toNextPage(){
        boolean result = false;
        if (hasNext()){
            this.currentPage ++;
            result = true;
        }
        return result;
    }

    public int getPageIndex(){
        return currentPage;
    }

    /**
     * Counts pages of the current list, 0 when it is null or empty.
     */
    public int getMaxPages(){
        if (isNull()){
            return 0;
        }
        return contentList.size();
    }

    private boolean isNull(){
        return (contentList == null || contentList.isEmpty());
    }

    /**
     * Returns null on the last page or when there are no pages.
     */
    public ArrayList<String> nextPageContent() {
        if (hasNext()){
            return contentList.get(currentPage+1);
        } else {
            return null;
        }
    }

    /**
     * Clamps currentPage into range and stores the clamped value: with 3 pages, index 5 becomes 2
     * and -1 becomes 0. Returns null only when there are no pages.
     */
    public ArrayList<String> curPageContent(){
        ArrayList<String> arrayList = null;

        if (!isNull()){
            if (currentPage < contentList.size()){
                if (currentPage < 0)
                    currentPage = 0;
                arrayList = contentList.get(currentPage);
            } else if (currentPage >= contentList.size()){
                currentPage = contentList.size()-1;
                arrayList = contentList.get(currentPage);
            }
        }
        return arrayList;
    }

    /**
     * Returns null on the first page or when there are no pages.
     */
    public ArrayList<String> prePageContent() {
        if (hasPre()){
            return contentList.get(currentPage-1);
        } else {
            return null;
        }
    }

    /**
     * Requires the previous index to be inside the list, so an index past the end also reports no
     * previous page.
     */
    public boolean hasPre(){
        return (!isNull() && (currentPage-1)>=0 && (currentPage-1)<contentList.size());
    }

    public boolean hasNext(){
        return (!isNull() && currentPage+1 < contentList.size());
    }


    /**
     * Called on the main thread after a background pagination has replaced contentList.
     */
    public interface OnFinishListener{
        void onFinish();
    }
}
