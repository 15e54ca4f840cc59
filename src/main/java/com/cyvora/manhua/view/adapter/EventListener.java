/*
 * Turns method names into click and item-click listeners that call the named handler method by
 * reflection. All four factories route through invoke, which searches again on every event: first
 * the handler's own class, then its superclasses, including private methods. Any reflection error,
 * or exception thrown by the called method, is printed and swallowed, and the listener receives
 * null.
 */
package com.cyvora.manhua.view.adapter;

import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Method;

/**
 * Listeners that call a method of the handler by its name (from {@code @AdapterEntityBind}).
 * The method gets the listener's arguments when its parameter count matches, otherwise none;
 * a long-click handler returning a boolean decides whether the event is consumed.
 */
public class EventListener {
    private final Object handler;

    public EventListener(Object handler) {
        this.handler = handler;
    }

    public View.OnClickListener click(final String methodName) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invoke(methodName, v);
            }
        };
    }

    public View.OnLongClickListener longClick(final String methodName) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only Boolean.TRUE consumes the event. A void method, a false result or a failed
                // call all leave the long click unconsumed.
                return Boolean.TRUE.equals(invoke(methodName, v));
            }
        };
    }

    public AdapterView.OnItemClickListener itemClick(final String methodName) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Arguments are passed in listener order: parent, view, then position and id boxed
                // as Integer and Long, which Method.invoke unboxes for int and long parameters.
                invoke(methodName, parent, view, position, id);
            }
        };
    }

    public AdapterView.OnItemLongClickListener itemLongClick(final String methodName) {
        return new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return Boolean.TRUE.equals(invoke(methodName, parent, view, position, id));
            }
        };
    }

    private Object invoke(String methodName, Object... args) {
        try {
            for (Class<?> c = handler.getClass(); c != null; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (!method.getName().equals(methodName)) {
                        continue;
                    }
                    int count = method.getParameterTypes().length;
                    // The first method found with the right name and either the listener's
                    // argument count or no parameters wins. Subclass methods are checked before
                    // superclass methods.
                    if (count == args.length || count == 0) {
                        method.setAccessible(true);
                        return count == 0 ? method.invoke(handler) : method.invoke(handler, args);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
