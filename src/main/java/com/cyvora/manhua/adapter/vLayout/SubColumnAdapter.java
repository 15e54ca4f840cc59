/*
 * Provides one vLayout row of four shortcut entries, built on SubAdapter's holder type. The row is
 * always a ColumnViewHolder. Binding gives the four entry views one shared listener, which picks
 * the destination from the tapped view's id: the category screen, or the list screen in its
 * popularity, recommend or free mode.
 */
package com.cyvora.manhua.adapter.vLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.ClassActivity;
import com.cyvora.manhua.activity.ListActivity;
import com.cyvora.manhua.databinding.HomeColumnBinding;

public class SubColumnAdapter extends SubAdapter {

    private static final int TYPE_COLUMN = 2;
    /**
     * Shadows the parent's helper. It sets no aspect ratio, so the row's height comes from its
     * layout.
     */
    private LinearLayoutHelper mHelper;


    public SubColumnAdapter() {
        super();
        mHelper = new LinearLayoutHelper();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mHelper;
    }

    @Override
    public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SubViewHolder holder;
        switch (viewType) {
            case TYPE_COLUMN:
                // Inflated against the parent without attaching, so the row keeps its XML layout
                // params.
                HomeColumnBinding dataBinding = HomeColumnBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                ColumnViewHolder cvh = new ColumnViewHolder(dataBinding.getRoot());
                cvh.setDataBinding(dataBinding);
                holder = cvh;
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(SubViewHolder holder, int position) {

        // The position is ignored because the row has no data, only listeners.
        if (holder instanceof ColumnViewHolder)
            ((ColumnViewHolder) holder).bindView();

    }

    @Override
    public int getItemViewType(int position) {
        // A single position of a single type, so onCreateViewHolder always builds the column row.
        return TYPE_COLUMN;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public static class ColumnViewHolder extends SubViewHolder {

        private HomeColumnBinding dataBinding;

        /**
         * One instance per holder, shared by all four entries. Ids other than those four fall
         * through with no action.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(v.getId());
                switch (v.getId()) {
                    case R.id.home_column_1:
                        ClassActivity.start(v.getContext());
                        break;
                    case R.id.home_column_2:
                        ListActivity.start(v.getContext(), ListActivity.ListType.Popularity);
                        break;
                    case R.id.home_column_3:
                        ListActivity.start(v.getContext(), ListActivity.ListType.Recommend);
                        break;
                    case R.id.home_column_4:
                        ListActivity.start(v.getContext(), ListActivity.ListType.Free);
                        break;
                    default:
                }
            }
        };

        ColumnViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Called on each bind; setting the same listener again changes nothing.
         */
        void bindView() {
            dataBinding.homeColumn1.setOnClickListener(onClickListener);
            dataBinding.homeColumn2.setOnClickListener(onClickListener);
            dataBinding.homeColumn3.setOnClickListener(onClickListener);
            dataBinding.homeColumn4.setOnClickListener(onClickListener);
        }

        void setDataBinding(HomeColumnBinding dataBinding) {
            this.dataBinding = dataBinding;
        }

        /**
         * When the holder is collected, the four entries' listeners are set to null after the
         * superclass finalizer has run.
         */
        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            dataBinding.homeColumn1.setOnClickListener(null);
            dataBinding.homeColumn2.setOnClickListener(null);
            dataBinding.homeColumn3.setOnClickListener(null);
            dataBinding.homeColumn4.setOnClickListener(null);
        }
    }
}
