/*
 * Reduces a BookBase to its id and book name for one row of the keyword_guess_item layout; the
 * annotations tie the class to that layout and the book_name field to the book_name view.
 */
package com.cyvora.manhua.model.bean;

import com.cyvora.manhua.R;
import com.cyvora.manhua.view.adapter.annotation.AdapterEntityBind;

@AdapterEntityBind(viewRid = R.layout.keyword_guess_item)
public class KeywordGuessItemEntity {
    public int id;

    @AdapterEntityBind(viewRid = R.id.book_name)
    public String book_name;

    public KeywordGuessItemEntity(BookBase bookBase){
        this.id = bookBase.id;
        this.book_name = bookBase.book_name;
    }
}
