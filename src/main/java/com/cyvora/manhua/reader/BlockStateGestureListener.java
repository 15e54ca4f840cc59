/*
 * Callback with one method for a leftward gesture and one for a rightward gesture.
 */
package com.cyvora.manhua.reader;

public interface BlockStateGestureListener {
    void toLeft();
    void toRight();
}
