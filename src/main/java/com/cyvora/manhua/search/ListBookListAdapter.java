/*
 * Adapts a list of ClassItem books to an AdapterView, showing each as a row with a cover loaded
 * through Glide, a title, an author and a popularity count formatted by StringUtils.toSymbol. Rows
 * are recycled with the view-holder pattern: each inflated row stores its child views in its tag,
 * so reused rows skip the findViewById lookups. The list is held by reference, not copied.
 */
package com.cyvora.manhua.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.model.bean.ClassItem;
import com.cyvora.manhua.util.StringUtils;

import java.util.List;

public class ListBookListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater ;
    private List<ClassItem> mData;

    public ListBookListAdapter(Context context, List<ClassItem> data){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mData = data;
    }

    @Override
    public int getCount() {
        // The count comes straight from the held list, so changes to it appear after
        // notifyDataSetChanged.
        return mData.size();
    }

    @Override
    public ClassItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root layout params from the row XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.class_item,null);

            holder.classIcon = convertView.findViewById(R.id.class_icon);
            holder.classItemTitle = convertView.findViewById(R.id.class_item_title);
            holder.classItemAuthor = convertView.findViewById(R.id.class_item_author);
            holder.classItemReadingAmount = convertView.findViewById(R.id.class_item_reading_amount);
            convertView.setTag(holder);
        }else {
            // Only rows this adapter created carry a ViewHolder tag, so the cast holds for
            // recycled rows.
            holder = (ViewHolder) convertView.getTag();
        }
        ClassItem item = mData.get(position);
        // The same placeholder image shows while loading and on error; every field is set on each
        // call, so a recycled row shows no stale data.
        GlideApp.with(mContext)
                .load(item.getBook_cover())
                .placeholder(R.mipmap.placeholder370x210)
                .error(R.mipmap.placeholder370x210)
                .into(holder.classIcon);
        holder.classItemAuthor.setText(item.getBook_author());
        holder.classItemReadingAmount.setText(StringUtils.toSymbol(item.getPopularity()));
        holder.classItemTitle.setText(item.getBook_name());

        return convertView;
    }

    /**
     * Caches the four child views of one row.
     */
    private final class ViewHolder{
        public ImageView classIcon;
        public TextView classItemTitle;
        public TextView classItemAuthor;
        public TextView classItemReadingAmount;
    }
}
