package com.mivanor.gpattestseries;

import android.app.ApplicationPackageManager;
import android.os.IRemoteCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Host part: Robolectric's package manager lacks the package-monitor registration that
 * android.widget.ShareActionProvider makes on SDK 34 and later; here it registers nothing.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowPackageMonitorManager extends ShadowApplicationPackageManager {

    @Implementation(minSdk = 34)
    protected void registerPackageMonitorCallback(IRemoteCallback callback, int userId) {
    }
}
