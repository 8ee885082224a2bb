/*
 * Handles WeChat SDK intents for this package. Both onCreate and onNewIntent pass the current
 * intent to an IWXAPI from WxApiHelper, which calls back onReq or onResp. Every pay response is
 * forwarded on the EventBus, and any response closes the activity.
 */
package com.lanritor.xdsc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanritor.xdsc.bean.EventFlag;
import com.lanritor.xdsc.util.WxApiHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's pay callback (the SDK starts <package>.wxapi.WXPayEntryActivity). It has no view: it
 * turns the pay result into EventFlag "WXpaySuccess" or "WXpayError" and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResp runs inside handleIntent; an intent that is not WeChat's just closes the screen.
        if (!WxApiHelper.createWxApi(this).handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery.
        setIntent(intent);
        WxApiHelper.createWxApi(this).handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 is success; user cancel (-2) and failures (-1) count as errors.
            EventBus.getDefault().post(new EventFlag(resp.errCode == 0 ? "WXpaySuccess" : "WXpayError"));
        }
        finish();
    }
}
