/*
 * Describes one section heading on the home list: its display text, a TitleType that says which
 * section it heads, whether extra content is shown beneath it, and a loading flag.
 */
package com.cyvora.manhua.model.bean;

public class HomeTitleItem {


    public enum TitleType{
        recommend,
        newer,//最新
        hot,//热门
        qianglie,//强烈推荐
        popular,//受欢迎小说
        related,//猜你喜欢
        bestsellers//超有人气的畅销书
    }

    private String titleText;
    /**
     * Stays true unless the three-argument constructor passes false.
     */
    private boolean needBottomStuff = true;
    private TitleType titleType;
    /**
     * The only field with a setter, so it is the only state that can change after construction; it
     * starts false.
     */
    private boolean isLoading;

    public HomeTitleItem(String titleText, TitleType titleType) {
        this.titleText = titleText;
        this.titleType = titleType;
    }

    public HomeTitleItem(String titleText, TitleType titleType, boolean needBottomStuff) {
        this.titleText = titleText;
        this.titleType = titleType;
        this.needBottomStuff = needBottomStuff;
    }

    public TitleType getTitleType() {
        return titleType;
    }

    public boolean isNeedBottomStuff() {
        return needBottomStuff;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isLoading() {
        return isLoading;
    }

}
