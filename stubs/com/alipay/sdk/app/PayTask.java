// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (alipaySdk, served by no public registry).
// No payment is ever made here: payV2 answers at once with resultStatus "6001" (the SDK's
// "user cancelled"), so every order stays unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Both arguments are ignored; the real SDK pays with orderInfo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "payment is not available");
        return result;
    }
}
