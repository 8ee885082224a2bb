// Stand-in for the JPush SDK (cn.jpush.android.api): no push service. Alias and tags go nowhere, and
// setAliasAndTags answers code 0 on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    private JPushInterface() {
    }

    public static void requestPermission(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Empty here; the JPush SDK's init starts its push service, so here no registration or push
     * ever happens.
     */
    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void deleteTags(Context context, int sequence, Set<String> removed) {
    }

    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
                                       final TagAliasCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, newAlias, newTags));
        }
    }

    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
    }
}
