/*
 * Wraps the Map that payV2 returns and keeps only its resultStatus and result values; a key
 * missing from the map leaves its field null.
 */
package com.fennetor.driver.pay;

import java.util.Map;

/**
 * Alipay's payV2 answer: resultStatus ("9000" paid, "6001" cancelled), result, memo.
 */
class PayResult {
    private String resultStatus;
    private String result;

    PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    String getResultStatus() {
        return resultStatus;
    }

    String getResult() {
        return result;
    }
}
