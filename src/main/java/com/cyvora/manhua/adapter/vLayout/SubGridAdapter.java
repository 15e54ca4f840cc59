/*
 * Supplies the two-column grid section of a vLayout list, with one cell per RecommDouble. setBests
 * provides the items together with the book categories. While binding, each item's book_type is
 * looked up among those categories, and the match becomes a coloured tag on the cell.
 */
package com.cyvora.manhua.adapter.vLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.databinding.HomeGridBinding;
import com.cyvora.manhua.model.bean.BookType;
import com.cyvora.manhua.model.bean.RecommDouble;
import com.cyvora.manhua.util.DensityUtil;

import java.util.ArrayList;

public class SubGridAdapter extends SubAdapter {

    private GridLayoutHelper mHelper;
    private ArrayList<RecommDouble> recommDoubles;
    private ArrayList<BookType> types;

    /**
     * Stores both lists as given, with no copy; getItemCount and onBindViewHolder read them
     * directly.
     */
    public void setBests(ArrayList<RecommDouble> best, ArrayList<BookType> types) {
        this.recommDoubles = best;
        this.types = types;
    }

    public SubGridAdapter(Context context) {
        // Two columns, with a 15dp gap between cells and around the grid. An aspect ratio of 2
        // makes each cell twice as wide as it is tall.
        mHelper = new GridLayoutHelper(2);
        int gap = DensityUtil.dip2px(context, 15);
        mHelper.setHGap(gap);
        mHelper.setVGap(gap);
        mHelper.setPadding(gap, gap, gap, gap);
        mHelper.setBgColor(Color.WHITE);
        mHelper.setAspectRatio(2);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mHelper;
    }

    @Override
    public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position reports view type 4 (see getItemViewType), so this branch builds every
        // cell; other types fall back to the base adapter.
        if (viewType == 4) {
            HomeGridBinding dataBinding = HomeGridBinding.inflate(LayoutInflater.from(parent.getContext()));
            GridViewHolder holder = new GridViewHolder(dataBinding.getRoot());
            holder.setDataBinding(dataBinding);
            return holder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SubViewHolder holder, int position) {
        if (holder instanceof GridViewHolder) {

            // Skips the bind when the list is missing or shorter than the position, which can
            // happen if the list was replaced since the last layout.
            if (recommDoubles == null || recommDoubles.size() <= position)
                return;

            RecommDouble recommDouble = recommDoubles.get(position);
            int type = recommDouble.getBook_type();
            BookType bookType = matchType(type);
            ((GridViewHolder) holder).bindView(recommDoubles.get(position), bookType);
        }
    }

    /**
     * Returns the first category whose id equals the book's type by a linear scan. It returns null
     * when there are no categories or none match, and the cell then hides its tag.
     */
    private BookType matchType(int type) {
        if (types==null || types.isEmpty())return null;
        for (BookType bookType :types) {
            if (bookType.getId() == type) return bookType;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 4;
    }

    @Override
    public int getItemCount() {
        return recommDoubles == null ? 0 : recommDoubles.size();
    }


    public static class GridViewHolder extends SubViewHolder {

        GridViewHolder(View view) {
            super(view);
        }

        private HomeGridBinding dataBinding;


        void bindView(RecommDouble recommDouble, BookType bookType) {

            String url = recommDouble.getRecomm_img();
            // Cancels any pending load for this recycled view, so an image from its earlier item
            // cannot land after the new one.
            GlideApp.with(itemView.getContext()).clear(dataBinding.homeGridIcon);

            GlideApp.with(itemView.getContext())
                    .load(url)
                    .placeholder(R.mipmap.placeholder750x420)
                    .error(R.mipmap.placeholder750x420)
                    .into(dataBinding.homeGridIcon);

            dataBinding.homeGridBigText.setText(recommDouble.getBook_name());
            dataBinding.homeGridText.setText(recommDouble.getRecomm_title());

            if (bookType == null) {
                dataBinding.typeTag.setVisibility(View.GONE);
            } else {
                dataBinding.typeTag.setVisibility(View.VISIBLE);
                dataBinding.typeTag.setText(bookType.getCate_name());

                // mutate() gives this view its own copy of the drawable, so recolouring one tag
                // does not tint other tags that share the same background resource.
                GradientDrawable drawable = (GradientDrawable) dataBinding.typeTag.getBackground().mutate();
                // The category colour is stored without the leading '#', so "FF6600" becomes
                // "#FF6600" before parsing.
                drawable.setColor(Color.parseColor("#" + bookType.getCate_color()));
            }

            addOpenDetailListener(recommDouble);
        }

        void setDataBinding(HomeGridBinding dataBinding) {
            this.dataBinding = dataBinding;
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }

}
