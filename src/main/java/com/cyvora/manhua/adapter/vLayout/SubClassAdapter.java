/*
 * Shows a vLayout list of category results, one ClassItem per row, in a plain linear layout.
 * addDataSet appends items while skipping ones already present, and clearCache empties the list.
 * Each bind fills the cover, the first tags, the author with popularity, the title and the latest
 * chapter, and sets a click that opens the book detail screen with the item itself.
 */
package com.cyvora.manhua.adapter.vLayout;

import android.content.Context;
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
import com.cyvora.manhua.databinding.ClassItemBinding;
import com.cyvora.manhua.model.bean.ClassItem;
import com.cyvora.manhua.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SubClassAdapter extends DelegateAdapter.Adapter<SubClassAdapter.SubViewHolder> {

    protected List<ClassItem> data;
    /**
     * Kept only for getContext(); the adapter's own code does not read it.
     */
    private Context context;
    protected LinearLayoutHelper mHelper;

    public SubClassAdapter(Context context) {
        this.data = new ArrayList<>(10);
        mHelper = new LinearLayoutHelper();
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mHelper;
    }

    @Override
    public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps its XML layout params.
        ClassItemBinding binding = ClassItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        SubViewHolder subViewHolder = new SubViewHolder(binding.getRoot());
        subViewHolder.setDataBinding(binding);
        return subViewHolder;
    }

    @Override
    public void onBindViewHolder(SubViewHolder holder, int position) {
        holder.bindView(data == null ? null : data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 10 : data.size();
    }

    public void clearCache() {
        if (!this.data.isEmpty()) {
            this.data.clear();
        }
    }

    /**
     * Duplicates are found with contains, so ClassItem's equals decides what counts as the same
     * item, and a null argument throws when iterated. Each check scans the whole list, so adding n
     * items to m existing ones costs about n·m comparisons.
     */
    public void addDataSet(List<ClassItem> items) {
        if (data != null) {
            for (ClassItem classItem : items) {
                if (!data.contains(classItem)) this.data.add(classItem);
            }
        }
    }

    static class SubViewHolder extends RecyclerView.ViewHolder {

        private ClassItemBinding binding;

        void setDataBinding(ClassItemBinding dataBinding) {
            this.binding = dataBinding;
        }

        SubViewHolder(View itemView) {
            super(itemView);
        }

        void bindView(final ClassItem classItem) {

            // A null item leaves the row's views and click listener as they were.
            if (classItem != null) {
                GlideApp.with(itemView.getContext()).load(classItem.getBook_cover())
                        .placeholder(R.mipmap.placeholder370x210)
                        .error(R.mipmap.placeholder370x210)
                        .into(binding.classIcon);
                StringBuilder stringBuilder = new StringBuilder();
                List<String> tagList = classItem.getTags();
                if (tagList != null && tagList.size() > 0) {
                    // Joins at most the first two tags, each followed by a space, e.g. [a, b, c]
                    // gives "a b ".
                    for (int i = 0; i < tagList.size() && i != 2; i++) {
                        stringBuilder.append(tagList.get(i)).append(" ");
                    }
                }
                // With no tags the text is cleared, so a recycled view does not keep the previous
                // row's tags.
                binding.tags.setText(stringBuilder.toString());
                // Popularity goes through StringUtils.toSymbol before being placed after the
                // author.
                binding.classItemAuthor.setText(classItem.getBook_author() + " | " + "人气" + StringUtils.toSymbol(classItem.getPopularity()));
                binding.classItemTitle.setText(classItem.getBook_name());
                binding.lastChapter.setText("更新至 " + classItem.getLast_chapter_name());

                // A new listener is set on every bind, replacing the one left from the row this
                // view showed before.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        BookDetailActivity.start(itemView.getContext(), classItem);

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
