/*
 * A ListView adapter that fills item views by reflection. The row layout comes from the
 * AdapterEntityBind annotation on the item class, and each item field with the same annotation
 * names a child view that receives that field's value. The class and its declared fields are taken
 * from the first list element, so every element is read as that class. getView inflates a row once
 * and caches child views by field name in a ViewHolder stored as the row's tag. Each value goes
 * first to the replaceable ViewBinder, then to setViewValue if the binder declines.
 */
package com.cyvora.manhua.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvora.manhua.view.adapter.annotation.AdapterEntityBind;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class SummerBaseAdapter<T> extends BaseAdapter {
    /**
     * The list is held by reference, so edits made through getDataList show up in getCount and
     * getView.
     */
    private ArrayList<T> dataList;
    private Field[] fields;
    private Class<?> clz;
    private Object eventProcess;
    /**
     * The value -1 means the row layout is not resolved yet; once it is set, every later row
     * reuses it.
     */
    private int rootViewId = -1;
    /**
     * The default binder declines every value, so setViewValue handles all fields until
     * setViewBinder replaces it.
     */
    private ViewBinder viewBinder = new ViewBinder() {
        @Override
        public boolean setViewValue(View view, Object data, String textRepresentation) {
            return false;
        }
    };

    public SummerBaseAdapter(ArrayList<T> dataList) {
        this(dataList, null);
    }

    /**
     * @param dataList
     * @param eventProcess 事件处理器
     */
    public SummerBaseAdapter(ArrayList<T> dataList, Object eventProcess) {
        this.dataList = dataList;
        // With a null or empty list, the class stays unresolved until fetchRootViewId runs for the
        // first inflated row.
        if (dataList != null && !dataList.isEmpty()) {
            clz = dataList.get(0).getClass();
            fields = clz.getDeclaredFields();
        }
        this.eventProcess = eventProcess;
    }


    public void setViewBinder(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    public ArrayList<T> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T data = dataList.get(position);
        // A recycled convertView already carries its ViewHolder, so its cached child views are
        // reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(fetchRootViewId(data), null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.rootView = convertView;
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // Every declared field is visited; fetchItemView returns null for a field without the
        // annotation, and that field is skipped.
        for (Field field : fields) {
            View view = fetchItemView(field, viewHolder);
            if (view != null) {
                try {
                    field.setAccessible(true);
                    Object dataObj = field.get(data);
                    String s = "";
                    if (dataObj != null) {
                        s = dataObj.toString();
                    }
                    // If the custom binder returns true, the default text assignment is skipped. A
                    // null field value reaches both binders as null data with empty text.
                    boolean more = viewBinder.setViewValue(view, dataObj, s);
                    if (!more) { //设置数据
                        setViewValue(view, dataObj, s);
                    }
                    field.setAccessible(false);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        convertView.setTag(viewHolder);
        return convertView;
    }

    /**
     * 设置View的值，如果是外部的view，需要另写一个独立的Adapter
     *
     * @param view
     * @param data
     * @param textRepresentation
     */
    protected boolean setViewValue(View view, Object data, String textRepresentation) {
        // Views that are not TextViews receive nothing, yet the method still returns true.
        if (view instanceof TextView) {
            TextView textView = ((TextView) view);
            textView.setText(textRepresentation);
        }
        return true;
    }

    /**
     * 获取RootView
     */
    private int fetchRootViewId(T entity) {
        // The annotation is read only while rootViewId is -1. For a class without it, the check is
        // repeated on every inflation and -1 is returned.
        if (rootViewId == -1) {
            if (clz == null) {
                // This covers a list that was empty at construction: its first element now decides
                // the item class.
                clz = dataList.get(0).getClass();
                fields = clz.getDeclaredFields();
            }
            if (clz.isAnnotationPresent(AdapterEntityBind.class)) {
                AdapterEntityBind adapterEntityBind = clz.getAnnotation(AdapterEntityBind.class);
                rootViewId = adapterEntityBind.viewRid();
            }
        }
        return rootViewId;
    }

    /**
     * 获取Item ，没有则查询，并保存
     *
     * @param field
     * @param viewHolder
     * @return
     */
    private View fetchItemView(Field field, ViewHolder viewHolder) {
        String name = field.getName();
        // Views are cached by field name per row, so each findViewById runs once per row view.
        View view = viewHolder.itemViewMap.get(name);
        if (view == null && field.isAnnotationPresent(AdapterEntityBind.class)) {
            AdapterEntityBind adapterEntityBind = field.getAnnotation(AdapterEntityBind.class);
            int rid = adapterEntityBind.viewRid();
            // If no child view has the annotation's id, nothing is cached and the search is
            // repeated on the next bind.
            view = viewHolder.rootView.findViewById(rid);
            if (view != null) {
                viewHolder.itemViewMap.put(name, view);
                // Events are bound only when a view is first found, so a recycled row keeps the
                // listeners it got then, and those listeners target eventProcess rather than a
                // particular item.
                if (eventProcess != null) { //绑定上
                    InjectedViewAdapter.bindEvent(eventProcess, field, view);
                }
            }
        }
        return view;
    }

    /**
     * Per-row cache holding the inflated root and the child views already found, keyed by field
     * name.
     */
    protected class ViewHolder {
        protected View rootView;
        //注入的View 集合
        protected HashMap<String, View> itemViewMap = new HashMap<>();
    }
}
