package com.cyvora.manhua.model.event;

/**
 * Event with no data, posted when a comment is submitted.
 */
public class CommentSubmitEvent {
}
