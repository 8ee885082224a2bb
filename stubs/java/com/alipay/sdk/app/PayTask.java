// Stand-in for the Alipay SDK (com.alipay.sdk.app): no payment is ever made. payV2 answers "6001" (user
// cancelled, not paid) unless a test has set the next answer with setNextResultForTest. On "9000" it does
// what the payment service does once paid: posts the notice (out_trade_no, trade_status) to the order
// string's notify_url.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next payV2 call returns (e.g. "9000"), used once. */
    public static synchronized void setNextResultForTest(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeNextResult() {
        String status = nextResultStatus;
        nextResultStatus = null;
        return status;
    }

    /** Returns resultStatus, result and memo at once; nothing is shown. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = takeNextResult();
        if ("9000".equals(status)) notifyShop(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status == null ? "6001" : status);
        result.put("result", "");
        result.put("memo", status == null ? "用户取消，未支付 (payment not made)" : "");
        return result;
    }

    /** Posts the paid notice for the order string's out_trade_no (in biz_content) to its notify_url. */
    private static void notifyShop(String orderInfo) {
        // The real SDK posts nothing; Alipay's servers send this notice, signed and with more
        // fields. Here only out_trade_no and trade_status go, unsigned, from the thread that
        // called payV2.
        try {
            Map<String, String> params = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            String tradeNo = new JSONObject(params.get("biz_content")).getString("out_trade_no");
            HttpURLConnection connection = (HttpURLConnection) new URL(params.get("notify_url")).openConnection();
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(("out_trade_no=" + URLEncoder.encode(tradeNo, "UTF-8") + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
            out.close();
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
