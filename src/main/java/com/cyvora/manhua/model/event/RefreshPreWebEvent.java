/*
 * Empty event class with no fields; the signal is its type alone.
 */
package com.cyvora.manhua.model.event;

public class RefreshPreWebEvent {
}
