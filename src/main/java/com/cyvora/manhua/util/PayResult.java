/*
 * Copies two entries out of the raw result map. A key absent from the map leaves the matching
 * field null, so callers must handle null status and result.
 */
package com.cyvora.manhua.util;

import java.util.Map;

/**
 * 支付宝 payV2 的返回结果，resultStatus 为 "9000" 时支付成功
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
