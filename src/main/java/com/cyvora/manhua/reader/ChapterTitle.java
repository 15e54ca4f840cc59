/*
 * Serializable holder for a chapter title's wrapped lines and their total drawn height.
 */
package com.cyvora.manhua.reader;

import java.io.Serializable;
import java.util.ArrayList;

public class ChapterTitle implements Serializable {
    public ArrayList<String> titleList;
    public float height;
}
