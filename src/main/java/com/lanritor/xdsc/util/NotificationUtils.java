/*
 * Reports whether this app's notifications are enabled, choosing a check by API level. On Android
 * 8.0 and later it calls the notification manager's internal service through reflection. Below
 * that it reads the post-notification app-op through reflection on AppOpsManager. If reflection
 * fails, the two paths give opposite defaults: the service path reports enabled and the app-op
 * path reports disabled.
 */
package com.lanritor.xdsc.util;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通知工具Util
 */
public class NotificationUtils {

    /**
     * 是否启用通知
     */
    public static boolean isNotificationEnabled(Context context){
        // Android 8.0 and later go through the service check, and every older level falls to the
        // app-op check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return checkNotificationEnabledViaService(context);
        }else {
            return checkOpNotificationEnabled(context);
        }
    }

    /**
     * 利用反射 根据Op来判断是否开启通知
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean checkOpNotificationEnabled(Context ctx) {
        AppOpsManager appOps = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = ctx.getApplicationInfo();
        String pkg = ctx.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;

        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
                    Integer.TYPE, Integer.TYPE, String.class);
            // OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored.
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // checkOpNoThrow(op, uid, package) is compared with MODE_ALLOWED, so any other mode,
            // such as ignored, counts as disabled. The Integer cast is unboxed for ==, so this is
            // a numeric comparison, not a reference comparison.
            return ((Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg)
                    == AppOpsManager.MODE_ALLOWED);

        }catch (Exception e){
            e.printStackTrace();
        }
        // This is reached only when an exception was thrown, after its stack trace is printed.
        return false;
    }

    /**
     * 8.0+ 通过通知服务判断开关是否打开
     * @param context 上下文
     * @return 通知是否开启，反射失败时返回true
     */
    private static boolean checkNotificationEnabledViaService(Context context) {
        final String appPkgName = context.getApplicationContext().getPackageName();
        final int uid;
        ApplicationInfo appInfo = context.getApplicationInfo();
        uid = appInfo.uid;
        try {
            Object service;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // getService is looked up on the manager's runtime class. setAccessible lets it be
            // invoked even though it is not public.
            Method getService = notificationManager.getClass().getDeclaredMethod("getService");
            getService.setAccessible(true);
            service = getService.invoke(notificationManager);
            // The package name and uid are passed to the service in that order to match the
            // looked-up signature (String, int).
            Method areNotificationsEnabled = service.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, int.class);
            areNotificationsEnabled.setAccessible(true);
            return (boolean) areNotificationsEnabled.invoke(service, appPkgName, uid);

        }catch (Exception e){
        }
        return true;
    }
}
