/*
 * Feeds a RecyclerView's scroll positions into Glide's ListPreloader, which takes the first
 * visible item, the visible count and the item total. The preloader is bound to the fragment's
 * Glide request manager, so its requests follow that fragment's lifecycle.
 */
package com.cyvora.manhua.glide;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;

/**
 * 滚动 RecyclerView 时用 Glide 的 ListPreloader 预加载后面(或前面)的 maxPreload 项
 *
 * @param <T> 预加载的数据类型
 */
public class RecyclerViewPreloader<T> extends RecyclerView.OnScrollListener {
    private final ListPreloader<T> listPreloader;

    public RecyclerViewPreloader(Fragment fragment, ListPreloader.PreloadModelProvider<T> preloadModelProvider,
                                 ListPreloader.PreloadSizeProvider<T> preloadSizeProvider, int maxPreload) {
        listPreloader = new ListPreloader<>(Glide.with(fragment), preloadModelProvider, preloadSizeProvider, maxPreload);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // LinearLayoutManager and its subclasses, such as GridLayoutManager, are the only managers
        // that expose visible positions; any other manager gets no preloading.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int first = manager.findFirstVisibleItemPosition();
        // abs keeps the count positive; for example, first 3 and last 7 give 5 visible items.
        int visibleCount = Math.abs(manager.findLastVisibleItemPosition() - first) + 1;
        // The adapter must already be set, because its item count is read on every scroll.
        listPreloader.onScroll(null, first, visibleCount, recyclerView.getAdapter().getItemCount());
    }
}
