/*
 * Builds an ACTION_APPLICATION_DETAILS_SETTINGS intent whose data is a package: URI naming the
 * calling activity's package, and starts it from that activity.
 */
package com.lanritor.xdsc.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings, e.g. so the user can grant a denied permission.
 */
public class AppSettingsOpener {

    public void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
