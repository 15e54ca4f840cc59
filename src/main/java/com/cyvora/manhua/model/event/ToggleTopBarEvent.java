/*
 * Event carrying a ShowStatus of hide, show or none, set through the constructor.
 */
package com.cyvora.manhua.model.event;

public class ToggleTopBarEvent {
    public ToggleTopBarEvent(ShowStatus show) {
        this.state = show;
    }

    public ShowStatus state;

    public enum ShowStatus {
        hide, show, none
    }
}
