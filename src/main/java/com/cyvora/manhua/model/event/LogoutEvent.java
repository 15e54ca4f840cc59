/*
 * Empty event class with no fields; its type is the whole message.
 */
package com.cyvora.manhua.model.event;

public class LogoutEvent {
}
