/*
 * Holds only _all, the binding id 0 used for all properties.
 */
package com.cyvora.manhua;

/**
 * Binding resource ids, in the order of DataBinderMapper's name table.
 */
public class BR {
    public static final int _all = 0;
}
