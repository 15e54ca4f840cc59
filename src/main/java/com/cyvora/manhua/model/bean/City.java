/*
 * Represents a picker choice with an index and a name. getPickerViewText gives the name to the
 * pickerview library, which uses it as the text shown for this entry.
 */
package com.cyvora.manhua.model.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

public class City implements Serializable,IPickerViewData {

    private static final long serialVersionUID = 6501180596222052269L;

    public int index;
    public String name;

    public City(int index, String name) {
        this.index = index;
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
