/*
 * Backs a grid of single-choice category buttons, one RadioButton with an indicator per string,
 * with a parallel list of booleans marking the checked one. checkIndex outlives setDataSet, so a
 * new data set keeps the same position checked when it exists. checkRadio moves the check and
 * redraws the grid.
 */
package com.cyvora.manhua.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.cyvora.manhua.R;

import java.util.ArrayList;

public class ClassGridViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<String> mList=new ArrayList<>(14);
    /**
     * Same length as mList after setDataSet, with one true entry whenever the list is not empty.
     */
    private ArrayList<Boolean> checks=new ArrayList<>(12);
    /**
     * Stored by checkRadio even when out of range, and then used by the next setDataSet.
     */
    private int checkIndex=0;

    public boolean isExpanded=false;

    public ClassGridViewAdapter(Context context, ArrayList<String> list){
        this.inflater=LayoutInflater.from(context);
        setDataSet(list);
    }

    public void setDataSet(ArrayList<String> list){
        if(!mList.isEmpty()){
            mList.clear();
        }
        if(!checks.isEmpty()){
            checks.clear();
        }
        // mark the item at checkIndex as checked; fall back to the first item if it is out of range
        for (int i=0;i<list.size();i++){
            if(i!=checkIndex){
                checks.add(false);
            }else{
                checks.add(true);
            }
        }
        // With checkIndex 5 and three items, the loop marks none and this gives [true, false,
        // false].
        if(checks.size()>0 && checkIndex>=checks.size()){
            checks.set(0,true);
        }
        mList.addAll(list);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View clickView, ViewGroup viewGroup) {
        ViewHolder viewHolder=null;
        // A recycled view keeps its ViewHolder in its tag, so the view lookups run only when a row
        // is first inflated.
        if(clickView==null){
            viewHolder=new ViewHolder();
            clickView=inflater.inflate(R.layout.class_grid_item,viewGroup,false);
            viewHolder.radio=(RadioButton) clickView.findViewById(R.id.grid_item_text);
            viewHolder.indicator=clickView.findViewById(R.id.indicator);
            clickView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) clickView.getTag();
        }
        viewHolder.radio.setText(mList.get(i));
        viewHolder.radio.setChecked(checks.get(i));
        boolean isChecked=checks.get(i);
        if(isChecked){
            // Unchecked rows are reset to transparent so a recycled view does not keep an old
            // indicator.
            viewHolder.indicator.setBackgroundResource(R.drawable.class_indicator);
        }else{
            viewHolder.indicator.setBackgroundColor(Color.TRANSPARENT);
        }
        return clickView;
    }

    private class ViewHolder{
        RadioButton radio;
        View indicator;
    }

    public void checkRadio(int i){
        this.checkIndex=i;
        // An out-of-range index leaves the checks and the grid unchanged, though it is still saved
        // in checkIndex.
        if(i>=0 && i<checks.size()){
            for (int j=0;j<checks.size();j++) {
                checks.set(j, false);
            }
            checks.set(i, true);
            notifyDataSetChanged();
        }
    }
}
