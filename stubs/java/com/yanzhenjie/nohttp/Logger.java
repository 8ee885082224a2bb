// Stand-in for the NoHttp library (com.yanzhenjie.nohttp): switches the request log on and sets its tag.
package com.yanzhenjie.nohttp;

public final class Logger {

    private static boolean debug;
    private static String tag = "NoHttp";

    private Logger() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void setTag(String logTag) {
        tag = logTag;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getTag() {
        return tag;
    }
}
