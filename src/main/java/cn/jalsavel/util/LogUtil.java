/*
 * Gathers small Android helpers: debug logging under one tag, app and device facts read from the
 * package manager, Build and secure settings, and broadcasts kept inside this app. The
 * context-based lookups pass through ValueParser.toStr, so callers get "" rather than null.
 */
package cn.jalsavel.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.Serializable;

/**
 * Logging, device facts sent to the chat server, and the SDK's broadcasts to the chat screen.
 */
public class LogUtil {

    private static final String TAG = "kssdk";
    /** The extra that carries a broadcast's payload. */
    public static final String EXTRA_DATA = "data";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /** Sends action inside this app only, with payload (a list or map) as a Serializable extra. */
    public static void sendBroadcast(Context context, String action, Object payload) {
        Intent intent = new Intent(action);
        // Setting the package keeps delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        if (payload != null) {
            // The cast throws ClassCastException for a payload that is not Serializable; a null
            // payload sends the action with no extra.
            intent.putExtra(EXTRA_DATA, (Serializable) payload);
        }
        context.sendBroadcast(intent);
    }

    public static String getAppName(Context context) {
        return ValueParser.toStr(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getAppVersion(Context context) {
        try {
            return ValueParser.toStr(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception ex) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID can come back null, which becomes "".
        return ValueParser.toStr(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
