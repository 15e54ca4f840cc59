/*
 * Shows one footer row in a vLayout linear section that displays the text of a LoadMore object
 * owned by the adapter. It extends SubListAdapter and falls back to the parent's holder creation
 * for view types other than 2, although getItemViewType here always returns 2. setLoadMoreStatus
 * stores a new status on the shared LoadMore and calls notifyDataSetChanged, so the row is rebound
 * and bindView reads the current text.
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
import com.cyvora.manhua.util.DensityUtil;

public class ListLoadMoreAdapter extends SubListAdapter {
    /**
     * Built once, with its margins set in the constructor; onCreateLayoutHelper returns this same
     * configured instance.
     */
    private LinearLayoutHelper mHelper = new LinearLayoutHelper();
    /**
     * A single instance is shared by every bind; setLoadMoreStatus changes it in place.
     */
    private LoadMore loadMore = new LoadMore();

    public ListLoadMoreAdapter(Context context) {
        super(context);

        mHelper.setMarginLeft(DensityUtil.dip2px(context, 10));
        mHelper.setMarginRight(DensityUtil.dip2px(context, 10));
        mHelper.setMarginBottom(DensityUtil.dip2px(context, 10));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mHelper;
    }


    @Override
    public SubListAdapter.SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SubListAdapter.SubViewHolder holder;

        if (viewType == 2) {
            // Inflated without a parent, so the root has no RecyclerView layout params;
            // onBindViewHolder supplies them.
            LoadMoreItemBinding itemBinding = LoadMoreItemBinding.inflate(LayoutInflater.from(parent.getContext()));
            SubViewHolder subViewHolder = new SubViewHolder(itemBinding.getRoot());
            holder = subViewHolder;
            subViewHolder.setDataBinding(itemBinding);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(SubListAdapter.SubViewHolder holder, int position) {
        // Refers to the nested SubViewHolder declared below, so holders made by
        // super.onCreateViewHolder are not bound here.
        if (holder instanceof SubViewHolder) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the text.
            VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(-1, -2);
            holder.itemView.setLayoutParams(layoutParams);
            ((SubViewHolder) holder).bindView(loadMore);
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one footer row, whatever the load state.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    public void setLoadMoreStatus(LoadMore.Status status) {
        loadMore.setStatus(status);
        notifyDataSetChanged();
    }

    static class SubViewHolder extends SubListAdapter.SubViewHolder {
        private LoadMoreItemBinding binding;

        /**
         * Must be called before bindView or binding is null; onCreateViewHolder sets it right
         * after construction.
         */
        void setDataBinding(LoadMoreItemBinding dataBinding) {
            binding = dataBinding;
        }

        SubViewHolder(View view) {
            super(view);

        }

        void bindView(LoadMore loadMore) {
            // A null LoadMore leaves the previous text shown.
            if (loadMore != null) binding.text.setText(loadMore.text);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
