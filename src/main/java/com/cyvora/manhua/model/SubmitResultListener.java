/*
 * Callback receiving a submit outcome as one of three state constants.
 */
package com.cyvora.manhua.model;

public interface SubmitResultListener {
     int state_success=0;
     int state_failure =1;
     int state_none =2;

    public void onStateReceive(int state);
}
