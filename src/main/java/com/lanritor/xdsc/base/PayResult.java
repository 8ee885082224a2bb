/*
 * Copies the three entries out of the payment result map once, in the constructor; a missing key
 * leaves its field null.
 */
package com.lanritor.xdsc.base;

import java.util.Map;

/**
 * Wraps the map returned by the Alipay SDK's payV2: "resultStatus" ("9000" paid, "6001"
 * cancelled, ...), "result" and "memo".
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // resultStatus stays a string, so compare it with equals against "9000".
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
