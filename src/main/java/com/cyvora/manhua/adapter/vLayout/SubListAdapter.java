/*
 * Renders a ranking list in a vLayout section, one ListItem per row, with 10 dp side margins.
 * setDataSet replaces the rows and addDataSet appends to them. Each bind first sets the rank badge
 * from the position, then fills the cover, author, title, latest-chapter text and up to two tag
 * chips from the item's book, and sets a click that opens the book detail screen.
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
import com.cyvora.manhua.databinding.ListItemBinding;
import com.cyvora.manhua.model.bean.ListItem;
import com.cyvora.manhua.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SubListAdapter extends DelegateAdapter.Adapter<SubListAdapter.SubViewHolder> {

    private List<ListItem> data;
    private LinearLayoutHelper mHelper;


    public SubListAdapter(Context context) {
        data = new ArrayList<>(10);

        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initialisers have run.
        initLayoutHelper(context);
    }

    protected void initLayoutHelper(Context context) {

        mHelper = new LinearLayoutHelper();

        // Both margins come from converting 10 dp to pixels with DensityUtil for this context.
        mHelper.setMarginLeft(DensityUtil.dip2px(context, 10));
        mHelper.setMarginRight(DensityUtil.dip2px(context, 10));
    }

    /**
     * Clears, then copies; a null list throws in addAll after the old rows are gone.
     */
    public void setDataSet(List<ListItem> list) {
        if (!data.isEmpty()) {
            data.clear();
        }
        data.addAll(list);
    }

    /**
     * Appends after the current rows, so positions, and therefore ranks, continue from the
     * existing count. A null list throws.
     */
    public void addDataSet(List<ListItem> list) {
        data.addAll(list);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mHelper;
    }

    @Override
    public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the root's XML layout params are kept.
        ListItemBinding binding = ListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        SubViewHolder subViewHolder = new SubViewHolder(binding.getRoot());
        subViewHolder.setDataBinding(binding);
        return subViewHolder;
    }

    @Override
    public void onBindViewHolder(SubViewHolder holder, int position) {
        // The position is passed along because the rank shown is position + 1.
        holder.bindView(data == null ? null : data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 10 : data.size();
    }

    static class SubViewHolder extends RecyclerView.ViewHolder {

        private ListItemBinding binding;

        void setDataBinding(ListItemBinding dataBinding) {
            this.binding = dataBinding;
        }

        SubViewHolder(View itemView) {
            super(itemView);
        }

        void bindView(final ListItem item, int pos) {

            // Runs before the null check, so the rank badge is set even when no item is bound.
            setNumber(pos);

            if (item != null) {
                GlideApp.with(itemView.getContext()).clear(binding.classIcon);

                GlideApp.with(itemView.getContext()).load(item.getBook().getBook_unruly())
                        .placeholder(R.mipmap.placeholder220x290)
                        .error(R.mipmap.placeholder220x290)
                        .into(binding.classIcon);
                binding.classItemAuthor.setText(item.getBook().getBook_author());
                binding.classItemTitle.setText(item.getBook().getBook_name());
                // End state 0 picks the ongoing-update prefix; any other value picks the finished
                // prefix.
                if (item.getBook().getEnd_state() == 0) {
                    binding.lastChapter.setText("更新至：" + item.getLastChapter().getChapter_name());
                } else {
                    binding.lastChapter.setText("已完结：" + item.getLastChapter().getChapter_name());
                }

                // With null tags, setTagView is skipped and both chips keep their state from the
                // previous bind.
                if (item.getBook().getBook_tags() != null) {
                    String[] strArray = item.getBook().getBook_tags().toArray(new String[item.getBook().getBook_tags().size()]);
                    setTagView(strArray);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        BookDetailActivity.start(v.getContext(), item.getBook());

                    }
                });
            }

        }

        /**
         * Ranks 1 to 3 show a medal image and hide the number. From rank 4 on, the number is
         * padded to at least two digits, e.g. position 3 gives "04" and position 11 gives "12".
         */
        private void setNumber(int pos) {
            int num = pos + 1;

            if (num > 3) {
                if (binding.listItemMedal.getVisibility() == View.VISIBLE) {
                    binding.listItemMedal.setVisibility(View.GONE);
                }
                if (binding.listItemNumber.getVisibility() == View.GONE) {
                    binding.listItemNumber.setVisibility(View.VISIBLE);
                }

                String numStr = num < 10 ? "0" + num : num + "";
                binding.listItemNumber.setText(numStr);

            } else {
                if (binding.listItemNumber.getVisibility() == View.VISIBLE) {
                    binding.listItemNumber.setVisibility(View.GONE);
                }
                if (binding.listItemMedal.getVisibility() == View.GONE) {
                    binding.listItemMedal.setVisibility(View.VISIBLE);
                }

                // num is 1 to 3 here, so the default branch is not reached and the medal image is
                // always set.
                switch (num) {
                    case 1:
                        binding.listItemMedal.setImageResource(R.mipmap.list_medal_1);
                        break;

                    case 2:
                        binding.listItemMedal.setImageResource(R.mipmap.list_medal_2);
                        break;

                    case 3:
                        binding.listItemMedal.setImageResource(R.mipmap.list_medal_3);
                        break;
                    default:


                }
            }


        }

        /**
         * Shows the first two tags in the two chips and hides any chip without a tag, e.g. a
         * one-tag array shows tag1 and hides tag2. Tags beyond the second are not shown.
         */
        private void setTagView(String[] strArray) {

            if (strArray.length > 0) {
                binding.tag1.setVisibility(View.VISIBLE);
                binding.tag1.setText(strArray[0]);
            } else
                binding.tag1.setVisibility(View.GONE);
            if (strArray.length > 1) {
                binding.tag2.setVisibility(View.VISIBLE);
                binding.tag2.setText(strArray[1]);
            } else
                binding.tag2.setVisibility(View.GONE);

        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }

}
