// Stand-in for the JPush SDK (cn.jpush.android.api): notification style settings; nothing is pushed.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int notificationFlags;

    public BasicPushNotificationBuilder(Context context) {
    }
}
