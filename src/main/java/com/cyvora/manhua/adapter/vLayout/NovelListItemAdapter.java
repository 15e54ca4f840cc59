/*
 * Shows novel rows in a vLayout linear section, with 1dp gaps over a #f0f0f0 background. Each row
 * shows a cover, name, author and intro; the open button starts the reader and a row tap opens the
 * detail screen. Until setData supplies a list, getItemCount reports defaultItemCount rows (3
 * unless setDefaultItemCount changes it), and these rows are left unbound. setData keeps the
 * caller's reference without notifying. Every position reports view type 7.
 */
package com.cyvora.manhua.adapter.vLayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.NovelDetailActivity;
import com.cyvora.manhua.activity.NovelReaderActivity;
import com.cyvora.manhua.databinding.NovelListItemBinding;
import com.cyvora.manhua.model.bean.ListItemNovel;
import com.cyvora.manhua.util.DensityUtil;

import java.util.List;

public class NovelListItemAdapter extends DelegateAdapter.Adapter<NovelListItemAdapter.ViewHolder> {
    private List<ListItemNovel> data;
    private int defaultItemCount = 3;
    /**
     * Created in the one-argument constructor, which the two-argument constructor calls before
     * adding its margin.
     */
    private LinearLayoutHelper mHelper;

    public NovelListItemAdapter(Context context) {
        // The argument is the gap between rows, here 1dp converted to pixels.
        mHelper = new LinearLayoutHelper(DensityUtil.dip2px(context, 1));
        mHelper.setBgColor(Color.parseColor("#f0f0f0"));
    }

    public NovelListItemAdapter(Context contex, int marginTop) {
        this(contex);
        // marginTop is applied as given in pixels; unlike the gap, it is not converted from dp
        // here.
        mHelper.setMarginTop(marginTop);
    }

    /**
     * Only matters while data is null; for example, 0 hides the section until data arrives.
     */
    public void setDefaultItemCount(int defaultItemCount) {
        this.defaultItemCount = defaultItemCount;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 7) {
            NovelListItemBinding binding = NovelListItemBinding.inflate(LayoutInflater.from(parent.getContext()));
            return new NovelListItemAdapter.ViewHolder(binding);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With no data, the default-count rows are created but not bound.
        if (data != null)
            holder.bindView(data.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return 7;
    }

    @Override
    public int getItemCount() {
        // Null data gives defaultItemCount rows; a list of 10 gives 10.
        return data == null ? defaultItemCount : data.size();
    }

    public void setData(List<ListItemNovel> data) {
        this.data = data;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        NovelListItemBinding binding;

        public ViewHolder(NovelListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindView(final ListItemNovel novel) {
            // Clears any earlier request on the recycled ImageView so a stale cover cannot
            // overwrite the new one.
            GlideApp.with(itemView.getContext()).clear(binding.homeGridIcon);
            GlideApp.with(itemView.getContext())
                    .load(novel.getBook_unruly())
                    .placeholder(R.mipmap.placeholder220x290)
                    .centerCrop()
                    .error(R.mipmap.placeholder220x290)
                    .into(binding.homeGridIcon);
            binding.title.setText(novel.getBook_name());
            binding.author.setText(novel.getBook_author());
            binding.brief.setText(novel.getBook_intro());
            // Both listeners are replaced on every bind, capturing the novel the row now shows.
            binding.open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NovelReaderActivity.start(itemView.getContext(), novel, null);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NovelDetailActivity.start(itemView.getContext(),novel);
                }
            });
        }
    }
}
