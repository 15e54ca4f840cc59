/*
 * Fills a grid of recommended books shown when a search finds nothing. Each cell loads its cover
 * with Glide and opens a detail screen on click. bType, fixed at construction, picks comic or
 * novel detail for every cell, and updateList replaces the data and refreshes the grid.
 */
package com.cyvora.manhua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvora.manhua.Constants;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.BookDetailActivity;
import com.cyvora.manhua.activity.NovelDetailActivity;
import com.cyvora.manhua.model.bean.PicNovel;
import com.cyvora.manhua.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 没有搜索结果时的推荐网格：封面加书名，点击按 bType 打开漫画或小说详情。
 */
public class SearchResultRandViewAdapter extends BaseAdapter {
    private Context context;
    private int bType;
    /**
     * Starts empty, so the grid shows no cells until updateList is called.
     */
    private List<PicNovel> list = new ArrayList<>();

    public SearchResultRandViewAdapter(Context context, int bType) {
        this.context = context;
        this.bType = bType;
    }

    public void updateList(List<PicNovel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.detail_recommend, parent, false);
            // detail_recommend 的封面按权重占满高度，这里给格子固定高度
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 160)));
        }
        // Final so the click listener below captures this cell's own item.
        final PicNovel picNovel = list.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.like_title);
        title.setText(picNovel.getBook_name());
        ImageView image = (ImageView) convertView.findViewById(R.id.like_image);
        // Glide ties the request to the ImageView, so a recycled cell's earlier load is replaced;
        // the placeholder shows until the cover arrives.
        GlideApp.with(context).load(picNovel.getBook_unruly()).placeholder(R.mipmap.placeholder220x290).into(image);
        // Set on every call and not only on inflation, because a recycled cell would otherwise
        // still open the book it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any bType other than Constants.type_comic opens the novel detail screen.
                if (bType == Constants.type_comic)
                    BookDetailActivity.start(context, picNovel);
                else NovelDetailActivity.start(context, picNovel);
            }
        });
        return convertView;
    }
}
