/*
 * Has no fields of its own; only the fixed serialVersionUID is declared.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * Last chapter of a book, kept by the detail presenters.
 */
public class LastChapter implements Serializable {

    private static final long serialVersionUID = 6590804513650691733L;

}
