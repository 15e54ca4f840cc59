/*
 * Fills a TagFlowLayout with one TextView per book, inflated from the given layout resource and
 * showing the book name. Tag taps are passed on to the callback together with the tapped BookBase.
 */
package com.cyvora.manhua.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvora.manhua.model.bean.BookBase;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class LabelUtil {

    public interface OnTagClickListener {
        void onClick(BookBase label);
    }


    public static void createLabelsHot( final Context context,final List<BookBase> labels, final TagFlowLayout mFlowlayout,final int res,final OnTagClickListener listener) {
        // A null or empty list returns early and leaves any earlier adapter and click listener on
        // the layout.
        if (labels == null || labels.size() == 0) {
            return;
        }
        mFlowlayout.setAdapter(new TagAdapter<BookBase>(labels) {
            @Override
            public View getView(FlowLayout parent, int position, BookBase label) {
                // The layout's root must be a TextView or the cast fails; attachToRoot false lets
                // the flow layout add the view itself.
                TextView textView = (TextView) LayoutInflater.from(context).inflate(res,mFlowlayout,false);
                textView.setText(label.getBook_name());
                return textView;
            }
        });

        mFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (listener != null) {
                    listener.onClick(labels.get(position));
                }
                // Returning true marks the tap as handled even when no listener was given.
                return true;
            }
        });
    }
}
