/*
 * Builds a WeChat OpenSDK API object for the shared appId and registers the app with it, or
 * returns null when no context is given.
 */
package com.lanritor.xdsc.util;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiHelper {
    /**
     * 微信分配的AppID
     */
    public static String appId = "YOUR_WECHAT_APP_ID";

    /**
     * 创建微信API，context为空时返回null
     */
    public static IWXAPI createWxApi(Context context) {

        if (context != null) {
            // appId is read at call time, so any change to it must happen before this runs.
            // registerApp then registers that same id on the new API object.
            IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
            api.registerApp(appId);
            return api;
        } else {
            return null;
        }
    }
}
