/*
 * Event naming a tab by index, using the constants tab_detail 0, tab_catalogue 1 and tab_all 2.
 * The no-argument constructor picks tab_detail.
 */
package com.cyvora.manhua.model.event;

public class DetailInfoChangeEvent {
    public static int tab_detail = 0;
    public static int tab_catalogue = 1;
    public static int tab_all = 2;

    public int tab_index;

    public DetailInfoChangeEvent() {
        this.tab_index = tab_detail;
    }

    public DetailInfoChangeEvent(int tab_index) {
        this.tab_index = tab_index;
    }
}
