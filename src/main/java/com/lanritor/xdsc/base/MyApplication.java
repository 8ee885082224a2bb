/*
 * Sets up process-wide services when the app starts: the NoHttp client with long timeouts and up
 * to ten retries, then JPush. It stores itself in a static field so static helpers can reach a
 * Context. The logged-in user is kept in preferences under "userInfo": setUserInfo writes it and
 * getUserInfo reads it back.
 */
package com.lanritor.xdsc.base;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.lanritor.xdsc.bean.User;
import com.lanritor.xdsc.util.PrefsUtils;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;

public class MyApplication extends Application {

    private static User currentUser;
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        NoHttp.initialize(InitializationConfig.newBuilder(this)
                .connectionTimeout(100000)
                .readTimeout(100000)
                .retry(10)
                .build());
        Logger.setDebug(true); // 开启NoHttp调试模式。
        Logger.setTag("NoHttpSample"); // 设置NoHttp打印Log的TAG。

        // getUserInfo and setUserInfo pass this instance to PrefsUtils, so they depend on onCreate
        // having reached this line.
        instance = MyApplication.this;

        JPushInterface.requestPermission(this);
        JPushInterface.setDebugMode(false);//正式版的时候设置false，关闭调试
        JPushInterface.init(this);

    }

    /**
     * 获取当前实例
     */
    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 获取用户信息
     */
    public static User getUserInfo() {
        // The anonymous TypeToken carries the full User type to PrefsUtils so the stored value can
        // be rebuilt, and the cast depends on that.
        return (User) PrefsUtils.getValue(getInstance(), "userInfo", new TypeToken<User>() {
        }.getType());
    }

    /**
     * 设置用户信息
     */
    public static void setUserInfo(User userInfo) {
        PrefsUtils.putValue(getInstance(), "userInfo", userInfo);
        currentUser = userInfo;
    }
}
