/*
 * BookBase subclass adding no fields; its constructors only pass id and book_name up, including
 * one that copies both from another BookBase.
 */
package com.cyvora.manhua.model.bean;

public class BaseNovel extends BookBase {
    private static final long serialVersionUID = -7108867109185801309L;

    public BaseNovel() {
    }

    public BaseNovel(BookBase bookBase) {
        this(bookBase.id, bookBase.book_name);
    }

    public BaseNovel(int id, String book_name) {
        super(id, book_name);
    }
}
