/*
 * Event carrying an edit status: done 1, recheck 2 or none 3. Because status starts at 1, the
 * no-argument form means done.
 */
package com.cyvora.manhua.model.event;

public class EditStatusChangeEvent {
    public int status = 1;
    public static final int done = 1;
    public static final int recheck = 2;
    public static final int none = 3;

    public EditStatusChangeEvent() {
    }

    public EditStatusChangeEvent(int status) {
        this.status = status;
    }
}
