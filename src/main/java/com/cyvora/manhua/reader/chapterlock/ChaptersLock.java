/*
 * Plain holder of chapter lock fields: one public int and two public strings.
 */
package com.cyvora.manhua.reader.chapterlock;

/**
 * 章节上锁信息
 */
public class ChaptersLock {
    public int enough;
    public String coin;
    public String count;
}
