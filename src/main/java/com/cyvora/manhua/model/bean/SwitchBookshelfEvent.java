/*
 * Empty marker class with no fields; its type alone carries the signal.
 */
package com.cyvora.manhua.model.bean;

public class SwitchBookshelfEvent {
}
