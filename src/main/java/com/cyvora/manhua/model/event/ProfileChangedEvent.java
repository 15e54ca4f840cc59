/*
 * Empty event class with no fields; only its type is meaningful.
 */
package com.cyvora.manhua.model.event;

public class ProfileChangedEvent {
}
