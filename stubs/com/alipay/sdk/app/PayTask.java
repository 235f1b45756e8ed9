package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's payment SDK (com.alipay.sdk:alipaysdk-android is not served here). It is a
 * billing service: no order is ever paid through it. payV2 answers at once with the status Alipay
 * gives for a payment the user cancelled (6001), so the app's own not-paid path runs.
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /** The order string of the last payV2 call, for a test to see which order was handed over. */
    public static volatile String lastOrderInfo;

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
