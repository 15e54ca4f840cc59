/*
 * Empty event class with no fields; receivers react to its type only.
 */
package com.cyvora.manhua.model.event;

public class ReloadChapterEvent {
}
