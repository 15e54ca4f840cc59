/*
 * Event object carrying a single int visibility value, set by the constructor.
 */
package com.cyvora.manhua.model.event;

public class NavigatorVisibleChangeEvent {
    public int visibility;

    public NavigatorVisibleChangeEvent(int visibility) {
        this.visibility = visibility;
    }
}
