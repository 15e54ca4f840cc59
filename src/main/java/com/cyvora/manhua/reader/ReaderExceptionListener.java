/*
 * Listener for reader errors and for a lock status reported with a boolean.
 */
package com.cyvora.manhua.reader;

public interface ReaderExceptionListener {
    void onError();
    void onIsLock(boolean isLocal);
}
