/*
 * Server reply to creating an order, carrying the trade number and the payment data for WeChat or
 * Alipay, on top of what ResponOK holds.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * Order created for a payment: payParam feeds the WeChat request, strJson is the Alipay order
 * string.
 */
public class CreateOrderResponse extends ResponOK {

    private static final long serialVersionUID = 1803833082064291720L;

    private String outTradeNo;
    private PayParam payParam;
    /**
     * Used as it stands, as one string, rather than parsed into fields.
     */
    private String strJson;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public PayParam getPayParam() {
        return payParam;
    }

    public String getStrJson() {
        return strJson;
    }

    /**
     * Its field names are camel case to match the JSON keys, unlike the snake_case beans
     * elsewhere.
     */
    public static class PayParam implements Serializable {

        private static final long serialVersionUID = 2396750848159441451L;

        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        /**
         * Kept as a string, as it is sent.
         */
        private String timeStamp;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
