/*
 * Supplies one back-to-top row to a vLayout DelegateAdapter through a ScrollFixLayoutHelper, so
 * the row stays fixed on screen instead of scrolling with the list. The helper is built once in
 * the constructor and returned on every onCreateLayoutHelper call. The single item always reports
 * TYPE_BACK_TOP, which is the one type that onCreateViewHolder inflates itself.
 */
package com.cyvora.manhua.adapter.vLayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.ScrollFixLayoutHelper;
import com.cyvora.manhua.databinding.HomeBackTopBinding;
import com.cyvora.manhua.util.DensityUtil;

public class BackTopAdapter extends SubAdapter {

    private ScrollFixLayoutHelper mHelper;

    public BackTopAdapter(Context context) {
        super();
        // Both offsets are 40dp converted to pixels for the given context's density, so the button
        // keeps the same physical distance from the screen edge on any device.
        mHelper = new ScrollFixLayoutHelper(3, DensityUtil.dip2px(context, 40.0F), DensityUtil.dip2px(context, 40.0F));
        mHelper.setShowType(2);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mHelper;
    }

    @Override
    public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SubViewHolder subViewHolder = null;
        if (viewType == AdapterType.TYPE_BACK_TOP) {
            HomeBackTopBinding homeBackTopBinding = HomeBackTopBinding.inflate(LayoutInflater.from(parent.getContext()));
            subViewHolder = new BackTopViewHolder(homeBackTopBinding.getRoot());
            ((BackTopViewHolder) subViewHolder).setDataBinding(homeBackTopBinding);
        } else {
            // Any other type is left to the parent adapter's holder creation.
            subViewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return subViewHolder;
    }

    @Override
    public void onBindViewHolder(SubViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        return AdapterType.TYPE_BACK_TOP;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    private static class BackTopViewHolder extends SubViewHolder {
        private HomeBackTopBinding dataBinding;

        BackTopViewHolder(View itemView) {
            super(itemView);
        }

        void bindView() {

        }

        void setDataBinding(HomeBackTopBinding dataBinding) {
            this.dataBinding = dataBinding;
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
