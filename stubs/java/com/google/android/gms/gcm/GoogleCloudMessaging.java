/*
 * Stand-in for Google Play services' GoogleCloudMessaging, which no registry serves. It is not the
 * real push service: register() hands out a new random registration id, as the service would on a
 * first registration, and nothing is ever pushed.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    public String register(String... senderIds) throws IOException {
        return "APA91" + UUID.randomUUID().toString().replace("-", "");
    }
}
