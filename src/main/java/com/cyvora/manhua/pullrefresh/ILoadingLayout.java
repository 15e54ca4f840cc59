/*
 * Contract for a pull-to-refresh loading view: callers push State changes and pull progress into
 * it, and read back its current state and content size.
 */
package com.cyvora.manhua.pullrefresh;

public interface ILoadingLayout {

    enum State {
        NONE,
        RESET,
        PULL_TO_REFRESH,    //下拉刷新
        RELEASE_TO_REFRESH, //明确释放刷新
        REFRESHING,         //刷新中
        @Deprecated
        LOADING,             //加载中
        NO_MORE_DATA,        //没有数据
        NO_NETWORK,            //没网络
    }

    State getState();

    /**
     * 设置状态
     */
    void setState(State state);

    /**
     * 下拉监听
     */
    void onPull(float scale);

    /**
     * 获取内容的大小
     */
    int getContentSize();

}
