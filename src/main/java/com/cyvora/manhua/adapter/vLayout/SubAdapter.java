/*
 * Feeds one vLayout section of recommended-book rows, each built from a RecommBest and tagged with
 * the category whose id matches the item's book type. Callers load both lists with setItems or
 * append rows with addDataSet. On bind the adapter looks up the category for the position and
 * passes both to SubViewHolder, which fills a HomeItemBinding row and sets a click that opens the
 * book detail screen. Both lists are filled by copying, so later changes to the caller's lists do
 * not reach the adapter.
 */
package com.cyvora.manhua.adapter.vLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.BookDetailActivity;
import com.cyvora.manhua.databinding.HomeItemBinding;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.BookType;
import com.cyvora.manhua.model.bean.RecommBest;
import com.cyvora.manhua.util.DateUtil;
import com.cyvora.manhua.util.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SubAdapter extends DelegateAdapter.Adapter<SubAdapter.SubViewHolder> {

    private ArrayList<RecommBest> items = new ArrayList<>(10);
    private ArrayList<BookType> types = new ArrayList<>(10);

    private LinearLayoutHelper mHelper;

    public SubAdapter() {

    }


    /**
     * The context is not used. An aspect ratio of 1.44 makes each row's height follow its width,
     * e.g. a row 720 px wide is 500 px tall.
     */
    public SubAdapter(Context context) {
        this.mHelper = new LinearLayoutHelper();
        this.mHelper.setAspectRatio(1.44f);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mHelper;
    }

    @Override
    public SubAdapter.SubViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated against the parent without attaching, so the row keeps its XML layout params
        // and RecyclerView does the attaching.
        HomeItemBinding binding = HomeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        SubViewHolder subViewHolder = new SubViewHolder(binding.getRoot());
        subViewHolder.setDataBinding(binding);
        return subViewHolder;
    }

    @Override
    public void onBindViewHolder(SubAdapter.SubViewHolder subViewHolder, int i) {

        RecommBest recommBest = items.get(i);
        int type = recommBest.getBook_type();
        // May be null when no category has this id; bindView then hides the tag.
        BookType bookType = matchType(type);
        subViewHolder.bindView(recommBest, bookType);

    }

    /**
     * Linear scan for the first category whose id equals the book type. With duplicate ids the
     * earlier entry wins, and an empty list or no match returns null.
     */
    private BookType matchType(int type) {
        if (types == null || types.isEmpty()) return null;
        for (BookType cate : types) {
            if (cate.getId() == type) return cate;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Clears and refills both lists by copying. A null argument makes addAll throw after its list
     * has already been cleared.
     */
    public void setItems(ArrayList<RecommBest> items, ArrayList<BookType> types) {

        if (!this.items.isEmpty()) {
            this.items.clear();
        }

        this.items.addAll(items);

        if (!this.types.isEmpty()) {
            this.types.clear();
        }

        this.types.addAll(types);
    }

    /**
     * Appends to the current rows without touching the categories; a null argument is ignored.
     */
    public void addDataSet(List<RecommBest> items) {
        if (this.items != null && items != null) this.items.addAll(items);
    }


    static class SubViewHolder extends RecyclerView.ViewHolder {

        private HomeItemBinding dataBinding;

        void setDataBinding(HomeItemBinding dataBinding) {
            this.dataBinding = dataBinding;
        }

        SubViewHolder(View itemView) {
            super(itemView);
        }

        void bindView(RecommBest recommBest, BookType bookType) {

            // Cancels any load still pending from this holder's previous row, so a slow earlier
            // image cannot land on the recycled view.
            GlideApp.with(itemView.getContext()).clear(dataBinding.homeItemImage);

            GlideApp.with(itemView.getContext()).load(recommBest.getCover_img())
                    .placeholder(R.mipmap.placeholder750x420)
                    .error(R.mipmap.placeholder750x420)
                    .into(dataBinding.homeItemImage);

            dataBinding.bookName.setText(recommBest.getBook_name());
            dataBinding.chapterTitle.setText(recommBest.getTitle());
            if (bookType == null) dataBinding.typeTag.setVisibility(View.GONE);
            else {
                dataBinding.typeTag.setVisibility(View.VISIBLE);
                dataBinding.typeTag.setText(bookType.getCate_name());
                // mutate() gives this tag its own drawable state, so recolouring it does not
                // affect other rows sharing the background. The colour is stored as hex digits
                // without '#', e.g. FF6600 becomes #FF6600.
                GradientDrawable drawable = (GradientDrawable) dataBinding.typeTag.getBackground().mutate();
                drawable.setColor(Color.parseColor("#" + bookType.getCate_color()));
            }
            Date date = null;
            // On a parse failure the trace is printed and the update-time text keeps whatever the
            // view showed before.
            try {
                date = DateUtil.parse(recommBest.getLast_chapter_time());
            } catch (ParseException pe) {
                pe.printStackTrace();
            }

            if (date != null) {
                dataBinding.updateTime.setText(StringUtils.friendlyDay(date));
            }
            dataBinding.updateNo.setText(recommBest.getChapter_px() + "话");

            addOpenDetailListener(recommBest.getBookBase());
        }

        void addOpenDetailListener(final BookBase bookBase) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BookDetailActivity.start(itemView.getContext(), bookBase);
                }
            });
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }

}
