/*
 * Receives incoming cloud-messaging broadcasts, logs the registration id and every extra, and
 * forwards the same intent to GcmMessageHandler as a wakeful service. This keeps the device awake
 * until the service signals completion.
 */
package com.example.phramacomm.ctu.Utilities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The original intent is retargeted to GcmMessageHandler, so its extras reach the service
        // unchanged.
        ComponentName comp = new ComponentName(context.getPackageName(),
                GcmMessageHandler.class.getName());

        Bundle extras = intent.getExtras();

        String regID = extras.getString("registration_id");

        // The registration id is only logged, and only when present and non-empty.
        if(regID != null && !regID.equals(""))
        {
            Log.wtf("Regid in bundle: ", regID);
        }

        Bundle bundle = intent.getExtras();

        Log.wtf("GCM BUNDLE RECIEVED:  ", bundle + "");

        for (String key : bundle.keySet()) {
            Log.wtf("Bundle Debug", key + " = \"" + bundle.get(key) + "\"");
        }

        // Explicitly specify that GcmMessageHandler will handle the intent.
        startWakefulService(context, (intent.setComponent(comp)));
        // Reports success for the broadcast after the work has been handed to the service.
        setResultCode(Activity.RESULT_OK);
    }
}
