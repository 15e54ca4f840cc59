/*
 * BaseAdapter for a grid of ShareItem cells that reads the list it was given on every call, not a
 * copy. getView reuses a recycled cell and its ViewHolder when one is offered, so inflation and
 * child lookups happen once per cell.
 */
package com.cyvora.manhua.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvora.manhua.R;

import java.util.List;

/**
 * Cells of the share dialog's grid: each ShareItem shows its icon resource above its label
 * resource. The list is the dialog's own, so removals there show after notifyDataSetChanged.
 */
public class ShareGridViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ShareItem> list;

    public ShareGridViewAdapter(Context context, List<ShareItem> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift when items are removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing the parent with false gives the cell the parent's layout parameters without
            // attaching it; the grid attaches it itself.
            convertView = inflater.inflate(R.layout.share_grid_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.share_item_image);
            viewHolder.text = (TextView) convertView.findViewById(R.id.share_item_text);
            // The holder rides on the view's tag, so a recycled view brings its looked-up children
            // with it.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShareItem item = list.get(i);
        viewHolder.image.setImageResource(item.image);
        viewHolder.text.setText(item.text);
        return convertView;
    }

    private class ViewHolder {
        ImageView image;
        TextView text;
    }
}
