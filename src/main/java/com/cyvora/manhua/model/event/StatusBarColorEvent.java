/*
 * Event object carrying one int color value, set by the constructor.
 */
package com.cyvora.manhua.model.event;

public class StatusBarColorEvent {
    public int color;

    public StatusBarColorEvent(int color) {
        this.color = color;
    }
}
