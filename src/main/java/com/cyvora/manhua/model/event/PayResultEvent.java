/*
 * Payment result event tagged with a Pay.TypePay. One constructor adds an Alipay result string,
 * another adds an int errCode, and the third sets only the type. errCode stays 0 unless the
 * errCode constructor is used, and alipayResultInfo stays null otherwise.
 */
package com.cyvora.manhua.model.event;

import com.cyvora.manhua.model.Pay;

public class PayResultEvent {
    public Pay.TypePay typePay;
    public int errCode = 0;
    public String alipayResultInfo;

    public PayResultEvent(Pay.TypePay typePay, String info) {
        this.typePay = typePay;
        this.alipayResultInfo = info;
    }

    public PayResultEvent(Pay.TypePay typePay, int errCode) {
        this.typePay = typePay;
        this.errCode = errCode;
    }

    public PayResultEvent(Pay.TypePay typePay) {
        this.typePay = typePay;
    }
}
