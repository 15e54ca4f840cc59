/*
 * Event object carrying one int tab index, set by the constructor.
 */
package com.cyvora.manhua.model.event;

public class TabChangeEvent {
    public int index;

    public TabChangeEvent(int index) {
        this.index = index;
    }
}
