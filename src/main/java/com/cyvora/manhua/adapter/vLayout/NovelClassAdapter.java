/*
 * Specializes SubClassAdapter to show classified novels as rows with 1dp gaps, through which a
 * #f0f0f0 background shows. Each row has a cover, name, author and intro. onCreateViewHolder
 * inflates a novel row whatever the viewType, and onBindViewHolder passes the item at the
 * position, or null when data is unset, to bindView. Tapping the open button starts the reader;
 * tapping the row starts the detail screen with a BaseNovel built from the item.
 */
package com.cyvora.manhua.adapter.vLayout;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.NovelDetailActivity;
import com.cyvora.manhua.activity.NovelReaderActivity;
import com.cyvora.manhua.databinding.NovelListItemBinding;
import com.cyvora.manhua.model.bean.BaseNovel;
import com.cyvora.manhua.model.bean.ClassItem;
import com.cyvora.manhua.util.DensityUtil;

public class NovelClassAdapter extends SubClassAdapter {

    public NovelClassAdapter(Context context) {
        super(context);

        // Assigned after super(context) has run, so any helper the parent constructor set up is
        // replaced by this one.
        mHelper = new LinearLayoutHelper(DensityUtil.dip2px(context, 1));
        // The background shows through the 1dp gaps between rows, making them look like divider
        // lines.
        mHelper.setBgColor(Color.parseColor("#f0f0f0"));
    }

    @Override
    public NovelSubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NovelListItemBinding binding = NovelListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        NovelSubViewHolder subViewHolder = new NovelSubViewHolder(binding.getRoot());
        // Must follow construction so that binding is set before the first bindView.
        subViewHolder.setDataBinding(binding);
        return subViewHolder;
    }

    @Override
    public void onBindViewHolder(SubViewHolder holder, int position) {
        // When data is null, bindView receives null, and NovelSubViewHolder skips binding.
        holder.bindView(data == null ? null : data.get(position));
    }

    static class NovelSubViewHolder extends SubViewHolder {
        private NovelListItemBinding binding;

        void setDataBinding(NovelListItemBinding dataBinding) {
            binding = dataBinding;
        }

        NovelSubViewHolder(View view) {
            super(view);
        }

        @Override
        void bindView(final ClassItem pienovel) {
            // A null item leaves the row's previous image, text and listeners in place.
            if (pienovel != null) {
                // Glide's into() replaces any earlier request on this ImageView, so a recycled row
                // shows the new cover.
                GlideApp.with(itemView.getContext())
                        .load(pienovel.getBook_unruly())
                        .placeholder(R.mipmap.placeholder220x290)
                        .error(R.mipmap.placeholder220x290)
                        .into(binding.homeGridIcon);
                binding.author.setText(pienovel.getBook_author());
                binding.brief.setText(pienovel.getBook_intro());
                binding.title.setText(pienovel.getBook_name());
                binding.open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The open button goes straight to the reader with the item itself.
                        NovelReaderActivity.start(itemView.getContext(), pienovel, null);
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the item wrapped in a new BaseNovel.
                        NovelDetailActivity.start(itemView.getContext(), new BaseNovel(pienovel));
                    }
                });
            }
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
