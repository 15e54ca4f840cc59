/*
 * Event object carrying a chapter id and a chapter name, both set by its only constructor.
 */
package com.cyvora.manhua.model.event;

public class AddFragmentChapterEvent {
    public int chapter_id;
    public String chapter_name;

    public AddFragmentChapterEvent(int chapterId, String chapterName) {
        this.chapter_id = chapterId;
        this.chapter_name = chapterName;
    }
}
