/*
 * Runtime-visible annotation for classes and fields that holds a required view resource id, a view
 * type name defaulting to "TextView", and optional click and long-click strings.
 */
package com.cyvora.manhua.view.adapter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface AdapterEntityBind {

    int viewRid();

    String viewType() default "TextView";

    String click() default "";
    String longClick() default "";
}
