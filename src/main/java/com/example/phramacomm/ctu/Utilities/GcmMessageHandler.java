/*
 * Background service that turns a received push message into a system notification. onHandleIntent
 * runs on the service's worker thread: it obtains the NotificationManager, builds the notification
 * from the message extras, and then releases the wake lock taken by GcmBroadcastReceiver. The
 * extras' "type" chooses the tap target. An article opens ItemDetailActivity after its id is
 * placed in ArticleListManager.selectedArticle, an interaction form opens SplashActivity with push
 * extras, and any other type opens SplashActivity with no extras.
 */
package com.example.phramacomm.ctu.Utilities;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.example.phramacomm.ctu.Activities.SplashActivity;
import com.example.phramacomm.ctu.ItemDetailActivity;
import com.example.phramacomm.ctu.constants.RequestKeys;
import com.example.phramacomm.ctu.network.ArticleListManager;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONObject;

import za.co.eai.smart_online.R;

public class GcmMessageHandler extends IntentService {

    private Handler handler;
    /**
     * Assigned in onHandleIntent before showNotification is called, which relies on it being set.
     */
    private NotificationManager notificationManager;

    public GcmMessageHandler() {
        super("GcmMessageHandler");
    }

    /**
     * Builds and posts a single notification from the push extras. Errors while choosing the
     * target and errors while posting are caught and printed separately.
     */
    private void showNotification(Bundle bundle){

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);

        Log.wtf("Notification data: ", bundle + "");

        for (String key : bundle.keySet()) {
            Log.wtf("Push Data -  ", "Key: " + key
                    + " ---Value: " + bundle.get(key));
        }

        Intent myIntent = null;

        try {

            // The "type" comparison ignores case, and a missing type falls to the final else.
            if("article".equalsIgnoreCase(bundle.getString("type"))){
                myIntent = new Intent(getApplicationContext(), ItemDetailActivity.class);

                JSONObject article = new JSONObject();
                article.put("id", bundle.getString("typeId"));

                // The article id goes into shared static state rather than into the intent. The
                // object holds only "id", copied from "typeId".
                ArticleListManager.selectedArticle = article;

            }
            else if("interactionform".equalsIgnoreCase(bundle.getString("type")))
            {
                // The interaction-form id travels as the "pushid" extra, alongside
                // push=interactionform, to SplashActivity.
                myIntent = new Intent(getApplicationContext(), SplashActivity.class);
                myIntent.putExtra("push", "interactionform");
                myIntent.putExtra("pushid", bundle.getString("typeId"));
            }
            else
            {
                myIntent = new Intent(getApplicationContext(), SplashActivity.class);
            }

        } catch (Exception e) { e.printStackTrace(); }

        try {
            // The message body under RequestKeys.BODY_KEY becomes both the title and the expanded
            // big text, while the collapsed line always reads "Touch to view".
            String message = bundle.getString(RequestKeys.BODY_KEY);
            PendingIntent pending = PendingIntent.getActivity(this, 0,
                    myIntent, Intent.FLAG_ACTIVITY_NEW_TASK);

            mBuilder.setContentTitle(message);
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentText("Touch to view");
            mBuilder.setSmallIcon(R.drawable.puch_icon);
            // Vibration pattern values are milliseconds alternating off and on: wait 1 s, vibrate
            // 1 s, pause 1 s, vibrate 1 s, pause 1 s.
            mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // Auto-cancel removes the notification once it is tapped.
            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(pending);

            // The fixed id 1 means each new push replaces the previous notification instead of
            // adding another.
            notificationManager.notify(1, mBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The Handler binds to the main thread's looper, because onCreate runs on the main thread.
        handler = new Handler();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();

        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        gcm.getMessageType(intent);

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        showNotification(extras);

        // Releases the wake lock started by startWakefulService. It runs after the notification
        // work so the device stays awake until that work is done.
        GcmBroadcastReceiver.completeWakefulIntent(intent);

    }
}
