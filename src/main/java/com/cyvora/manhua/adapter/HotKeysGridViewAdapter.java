/*
 * Shows a grid of hot search words, one cell per entry showing its book name, and reuses recycled
 * cells.
 */
package com.cyvora.manhua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvora.manhua.R;
import com.cyvora.manhua.model.bean.HotWordsResp;

import java.util.List;

/**
 * 热门搜索词网格，每格显示书名；点击由搜索页按 list 取词处理。
 */
public class HotKeysGridViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public so the screen that handles clicks can read the entry at the clicked position;
     * updateList swaps the reference rather than copying the entries.
     */
    public List<HotWordsResp> list;

    public HotKeysGridViewAdapter(Context context, List<HotWordsResp> list) {
        this.context = context;
        this.list = list;
    }

    public void updateList(List<HotWordsResp> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null here or in getView.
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
            // Inflated against the parent without attaching, so the cell's XML layout parameters
            // are applied; a recycled cell skips this and only gets new text.
            convertView = LayoutInflater.from(context).inflate(R.layout.book_list_search_history_item_1, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.book_item_name);
        name.setText(list.get(position).getBook_name());
        return convertView;
    }
}
