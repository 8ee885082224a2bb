// Stand-in for the JPush SDK (cn.jpush.android.api): no push service. Alias and tags are only kept here, and
// setAliasAndTags answers code 0 on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    private static String alias;
    private static final Set<String> tags = new HashSet<>();

    private JPushInterface() {
    }

    public static void requestPermission(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /** Removes the given tags; null removes all. */
    public static synchronized void deleteTags(Context context, int sequence, Set<String> removed) {
        if (removed == null) {
            tags.clear();
        } else {
            tags.removeAll(removed);
        }
    }

    /** A null alias or null tags leaves that value unchanged. */
    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
                                       final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            if (newAlias != null) {
                alias = newAlias;
            }
            if (newTags != null) {
                tags.clear();
                tags.addAll(newTags);
            }
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, newAlias, newTags));
        }
    }

    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
    }

    /** For tests: the alias last set, or null. */
    public static synchronized String getAliasForTest() {
        return alias;
    }

    /** For tests: a copy of the tags now set. */
    public static synchronized Set<String> getTagsForTest() {
        return new HashSet<>(tags);
    }
}
