package com.cyvora.manhua.view.adapter;

import android.view.View;

public interface ViewBinder {

    /**
     * 根据data属性设置,返回true，表示data属性绑定成功
     * <p>
     * return false表示 data没有绑定
     *
     * @param view
     * @param data
     * @param textRepresentation
     * @return
     */
    boolean setViewValue(View view, Object data, String textRepresentation);

}
