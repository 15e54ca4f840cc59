/*
 * Attaches click and long-click listeners to a view, driven by the AdapterEntityBind annotation on
 * a field, whose strings name handler methods on an event-handling object. bindEvent reads the
 * click and longClick names and hands each one to setListener. setListener wraps the source object
 * in an EventListener of the matching kind. Any exception during binding is printed and swallowed,
 * so the listeners set before the failure stay and the rest are skipped.
 */
package com.cyvora.manhua.view.adapter;

import android.view.View;
import android.widget.AbsListView;

import com.cyvora.manhua.view.adapter.annotation.AdapterEntityBind;

import java.lang.reflect.Field;

public class InjectedViewAdapter {
    public enum Method {
        Click,
        LongClick,
        ItemClick,
        itemLongClick
    }

    public static void bindEvent(Object injectedSource, Field field, View sourceView) {
        try {
            AdapterEntityBind viewInject = field.getAnnotation(AdapterEntityBind.class);
            if (viewInject != null) {
                // Click is bound before LongClick, and either call does nothing when its name is
                // blank.
                setListener(injectedSource, sourceView, viewInject.click(), Method.Click);
                setListener(injectedSource, sourceView, viewInject.longClick(), Method.LongClick);

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private static void setListener(Object injectedSource, View sourceView, String methodName, Method method)
            throws Exception {
        // Null, empty or whitespace-only method names bind no listener.
        if ((methodName != null) && (methodName.trim().length() != 0)) {
            switch (method) {
                case Click:
                    // The instanceof test is false only for a null view, which is skipped here.
                    if ((sourceView instanceof View)) {
                        sourceView.setOnClickListener(new EventListener(injectedSource).click(methodName));
                    }
                    break;
                case ItemClick:
                    // The item cases apply only to an AbsListView; for any other view nothing is
                    // set.
                    if ((sourceView instanceof AbsListView)) {
                        ((AbsListView) sourceView).setOnItemClickListener(new EventListener(injectedSource).itemClick(methodName));
                    }
                    break;
                case LongClick:
                    if ((sourceView instanceof View)) {
                        sourceView.setOnLongClickListener(new EventListener(injectedSource).longClick(methodName));
                    }
                    break;
                case itemLongClick:
                    if ((sourceView instanceof AbsListView)) {
                        ((AbsListView) sourceView).setOnItemLongClickListener(new EventListener(injectedSource).itemLongClick(methodName));
                    }
                    break;
            }
        }
    }
}
