/*
 * Shows one load-more footer row whose text comes from a LoadMore object held by the adapter.
 * Callers change the state through setLoadMoreStatus, which updates that object and re-binds the
 * row, and each bind copies the object's text into the inflated item. The row uses the TYPE_BANNER
 * code as its view type, and onCreateViewHolder inflates only for that code.
 */
package com.cyvora.manhua.adapter.vLayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cyvora.manhua.databinding.LoadMoreItemBinding;
import com.cyvora.manhua.model.bean.LoadMore;

public class ClassLoadMoreAdapter extends SubClassAdapter {

    private LinearLayoutHelper mHelper;

    /**
     * One state object reused across binds; it is created in the constructor, so bindView never
     * receives null from this adapter.
     */
    private LoadMore loadMore;

    public ClassLoadMoreAdapter(Context context) {
        super(context);
        mHelper = new LinearLayoutHelper();
        loadMore = new LoadMore();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mHelper;
    }

    @Override
    public SubClassAdapter.SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SubClassAdapter.SubViewHolder subViewHolder = null;
        if (viewType == AdapterType.TYPE_BANNER) {
            LoadMoreItemBinding loadMoreItemBinding = LoadMoreItemBinding.inflate(LayoutInflater.from(parent.getContext()));
            subViewHolder = new ClassLoadMoreAdapter.SubViewHolder(loadMoreItemBinding.getRoot());
            ((SubViewHolder) subViewHolder).setDataBinding(loadMoreItemBinding);
        } else {
            // Other view types are left to the parent adapter's holder creation.
            subViewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return subViewHolder;
    }

    @Override
    public void onBindViewHolder(SubClassAdapter.SubViewHolder holder, int position) {
        if (holder instanceof ClassLoadMoreAdapter.SubViewHolder) {
            // The item is inflated without a parent, so full-width, wrap-content params are set on
            // each bind.
            VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(
                    VirtualLayoutManager.LayoutParams.MATCH_PARENT,
                    VirtualLayoutManager.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(layoutParams);
            ((SubViewHolder) holder).bindView(loadMore);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return AdapterType.TYPE_BANNER;
    }

    /**
     * A status change refreshes this whole adapter, which re-runs onBindViewHolder for its one
     * row.
     */
    public void setLoadMoreStatus(LoadMore.Status status) {
        loadMore.setStatus(status);
        notifyDataSetChanged();
    }

    static class SubViewHolder extends SubClassAdapter.SubViewHolder {
        private LoadMoreItemBinding binding;

        SubViewHolder(View itemView) {
            super(itemView);
        }

        void setDataBinding(LoadMoreItemBinding itemBinding) {
            binding = itemBinding;

        }

        /**
         * setDataBinding must have run first, because the text view is read from the stored
         * binding.
         */
        void bindView(LoadMore data) {
            if (data != null) {
                binding.text.setText(data.text);
            }
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
