/*
 * A RecyclerView adapter that binds item fields to child views by reflection. onCreateViewHolder
 * inflates the layout named by the AdapterEntityBind annotation on the item class, and resolves
 * the class and its declared fields from the first list element if the constructor did not.
 * onBindViewHolder reads each annotated field, offers its value to the ViewBinder, and falls back
 * to setViewValue, which writes the text into TextViews. Child views are cached per holder by
 * field name, and when an event object is supplied, its named handlers are attached as each child
 * view is first found.
 */
package com.cyvora.manhua.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvora.manhua.view.adapter.annotation.AdapterEntityBind;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class SummerRecyclerAdapter extends RecyclerView.Adapter<SummerRecyclerAdapter.SummerViewHolder> {
    private ArrayList<?> dataList;
    private Field[] fields;
    private Class<?> clz;
    private Object eventProcess;
    private int rootViewId = -1;
    /**
     * Holds the parent passed to the latest onCreateViewHolder; fetchRootView inflates against it,
     * so it relies on that call having run first.
     */
    private ViewGroup parentView;
    /**
     * The default binder declines every value, leaving all fields to setViewValue until
     * setViewBinder replaces it.
     */
    private ViewBinder viewBinder = new ViewBinder() {
        @Override
        public boolean setViewValue(View view, Object data, String textRepresentation) {
            return false;
        }
    };

    public SummerRecyclerAdapter(ArrayList<?> dataList) {
        this(dataList, null);
    }

    public SummerRecyclerAdapter(ArrayList<?> dataList, Object eventProcess) {
        this.dataList = dataList;
        // Like the list adapter, a null or empty list leaves the class to the first row inflated.
        if (dataList != null && !dataList.isEmpty()) {
            clz = dataList.get(0).getClass();
            fields = clz.getDeclaredFields();
        }
        this.eventProcess = eventProcess;
    }

    public void setViewBinder(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so no holders are created or bound for it.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(SummerViewHolder viewHolder, int position) {
        // By this point fields has been filled, either by the constructor or by fetchRootView
        // during the first onCreateViewHolder.
        Object data = dataList.get(position);
        // A field without the annotation gets null from fetchItemView and is skipped.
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
                    // If the custom binder returns true, the default text assignment is skipped; a
                    // null value arrives as null data with empty text.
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

    @Override
    public SummerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is stored before fetchRootView so that the inflation has a parent for layout
        // params.
        parentView = viewGroup;
        View rootView = fetchRootView(viewGroup.getContext());
        SummerViewHolder viewHolder = new SummerViewHolder(rootView);
        // The holder is also stored as the root view's tag.
        rootView.setTag(viewHolder);
        return viewHolder;
    }

    /**
     * 获取RootView
     */
    public View fetchRootView(Context context) {

        // When the constructor got an empty list, the class is resolved now; a holder is requested
        // only while getItemCount is above zero, so element 0 exists.
        if (clz == null) {
            clz = dataList.get(0).getClass();
            fields = clz.getDeclaredFields();
        }
        // The layout id is read from the annotation only once, and later holders reuse it.
        if (rootViewId == -1 && clz.isAnnotationPresent(AdapterEntityBind.class)) {
            AdapterEntityBind adapterEntityBind = clz.getAnnotation(AdapterEntityBind.class);
            rootViewId = adapterEntityBind.viewRid();
        }
        // Inflating against the parent keeps the item root's layout width and height attributes.
        return LayoutInflater.from(context).inflate(rootViewId, parentView, false);
    }

    /**
     * 获取Item ，没有则查询，并保存
     *
     * @param field
     * @param viewHolder
     * @return
     */
    public View fetchItemView(Field field, SummerViewHolder viewHolder) {
        String name = field.getName();
        // Views are cached per holder by field name, so each findViewById runs once per holder.
        View view = viewHolder.itemViewMap.get(name);
        if (view == null && field.isAnnotationPresent(AdapterEntityBind.class)) {
            AdapterEntityBind adapterEntityBind = field.getAnnotation(AdapterEntityBind.class);
            int rid = adapterEntityBind.viewRid();
            // The search is limited to this holder's row view; if nothing is found, nothing is
            // cached and the search is repeated on the next bind.
            view = viewHolder.itemView.findViewById(rid);
            if (view != null) {
                viewHolder.itemViewMap.put(name, view);
                // Handlers are attached only when a view is first found, so a recycled holder
                // keeps its original listeners.
                if (eventProcess != null) { //绑定上
                    InjectedViewAdapter.bindEvent(eventProcess, field, view);
                }
            }
        }
        return view;
    }

    /**
     * Row holder that keeps the child views already looked up, keyed by field name.
     */
    public class SummerViewHolder extends RecyclerView.ViewHolder {
        //注入的View 集合
        protected HashMap<String, View> itemViewMap = new HashMap<>();

        public SummerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
