/*
 * Provides one inner navigation row for a vLayout list under the TYPE_COLUMN code. Click handling
 * lives in the data-bound layout: the stored View.OnClickListener is handed to the binding when
 * the row is created. setClickHandlers must therefore be called before the row is first created,
 * because a later call does not reach a row that already exists.
 */
package com.cyvora.manhua.adapter.vLayout;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cyvora.manhua.databinding.ComicInnerNavBinding;

public class ComicInnerNavigation extends DelegateAdapter.Adapter<ComicInnerNavigation.InnerNavigationViewHolder> {
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ComicInnerNavigation.InnerNavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ComicInnerNavigation.InnerNavigationViewHolder holder = null;
        // Other view types produce a null holder, which onBindViewHolder skips.
        if (viewType == AdapterType.TYPE_COLUMN) {
            ComicInnerNavBinding innerNavBinding = ComicInnerNavBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            innerNavBinding.setClickHandlers(listener);
            holder = new ComicInnerNavigation.InnerNavigationViewHolder(innerNavBinding);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ComicInnerNavigation.InnerNavigationViewHolder holder, int position) {
        if (holder != null) {
            holder.bindView();
        }
    }


    @Override
    public int getItemViewType(int position) {
        return AdapterType.TYPE_COLUMN;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Stays null until setClickHandlers runs; a null value is passed on to the binding unchanged.
     */
    private View.OnClickListener listener;

    public void setClickHandlers(View.OnClickListener listener) {
        this.listener = listener;
    }


    static class InnerNavigationViewHolder extends RecyclerView.ViewHolder {
        ComicInnerNavBinding binding;

        public InnerNavigationViewHolder(ComicInnerNavBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindView() {

        }

    }
}
