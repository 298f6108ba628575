// Stand-in for Google Cloud Messaging, which no registry serves: hands out a registration id made for the
// sender and this app, and reports every incoming intent as a plain message. No push service is reached.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds.length == 0 || senderIds[0].isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        // Only the first sender id counts here, while the real call registers the app for every
        // sender given.
        return "gcm-" + senderIds[0] + "-" + context.getPackageName();
    }

    public String getMessageType(Intent intent) {
        return MESSAGE_TYPE_MESSAGE;
    }
}
