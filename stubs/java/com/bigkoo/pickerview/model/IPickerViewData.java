/*
 * Stand-in for the pickerview library's IPickerViewData, written for this project from its
 * callers: an item that gives the text a picker shows for it.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
