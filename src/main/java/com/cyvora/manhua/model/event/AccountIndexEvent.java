/*
 * Event object that carries one AccountIndex, set in the constructor and readable as a public
 * field.
 */
package com.cyvora.manhua.model.event;

import com.cyvora.manhua.model.bean.AccountIndex;

public class AccountIndexEvent {
    public AccountIndex accountIndex;

    public AccountIndexEvent(AccountIndex accountIndex) {
        this.accountIndex = accountIndex;
    }
}
