/*
 * Tests push handling in two parts. The landing screen schedules a periodic job under the
 * "push_job" tag, and the test runs it through the job library's own execution path to check that
 * it registers with the portal again. An incoming message is simulated by broadcasting the receive
 * action to the app's package. The test then builds the intent service the receiver starts and
 * reads the posted notification, whose content intent shows which screen a tap opens.
 */
package com.example.phramacomm.ctu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v21.PlatformJobService;
import com.example.phramacomm.ctu.Activities.LandingActivity;
import com.example.phramacomm.ctu.constants.AppConstants;
import com.example.phramacomm.ctu.Activities.SplashActivity;
import com.example.phramacomm.ctu.Utilities.GcmMessageHandler;
import com.example.phramacomm.ctu.network.ArticleListManager;

import net.vrallev.android.cat.CatLog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import za.co.eai.smart_online.R;

/** Push messages: the periodic registration job, an incoming message and its notification. */
public class PushTest extends PortalTestBase {

    /** Runs a scheduled job the way the platform's job service does. */
    private static Job.Result run(JobRequest request) {
        // The platform job service gives the job a service context, and JobProxy.Common runs the
        // request the way the library does when the platform calls it.
        PlatformJobService service = Robolectric.setupService(PlatformJobService.class);
        // An anonymous CatLog supplies the tag the proxy logs under.
        CatLog log = new CatLog() {
            @Override
            protected String getTag() {
                return "PushTest";
            }
        };
        // Returns the job's result, or FAILURE when the app creates no job for the request's tag.
        return new JobProxy.Common(service, log, request.getJobId()).executeJobRequest(request);
    }

    @Test
    public void theLandingScreenSchedulesThePushJobWhichRegistersAgain() {
        company("Acme Health", "123456");
        Robolectric.buildActivity(LandingActivity.class).setup();
        // Takes the first request for the tag; the iterator throws if the landing screen scheduled
        // none.
        JobRequest job = JobManager.instance().getAllJobRequestsForTag("push_job").iterator().next();
        assertTrue(job.isPeriodic());
        assertEquals(270000000L, job.getIntervalMs());
        assertTrue(job.isPersisted());

        // Clearing the current activity checks that the job runs with no screen open.
        AppConstants.currentActivity = null;
        assertEquals("runs with no screen open", Job.Result.SUCCESS, run(job));
        // The job's registration finishes in the background, so the test polls until the portal
        // records an id under the empty key.
        waitUntil("the push registration", () -> portal.pushIds.containsKey(""));
        assertEquals(prefs().getString("registration_id", null), portal.pushIds.get(""));

        // A one-off request under a tag the app does not handle; running it gives FAILURE.
        JobRequest other = new JobRequest.Builder("other_job").setExecutionWindow(1000L, 2000L).build();
        other.schedule();
        assertEquals("no job for another tag", Job.Result.FAILURE, run(other));
    }

    /** Delivers a message as the push service does, and runs the service the receiver starts. */
    private static Notification deliver(String type, String typeId, String body) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to the app's own receivers; a null permission lets any of
        // them receive it.
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("type", type).putExtra("typeId", typeId).putExtra("body", body), null);
        Intent[] started = new Intent[1];
        // getNextStartedService removes the intent from the queue, so it is kept in an array, as
        // in started().
        waitUntil("the message handler", () -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(GcmMessageHandler.class.getName(), started[0].getComponent().getClassName());
        // The service is built from the started intent, so it sees the broadcast's type, typeId
        // and body.
        Robolectric.buildIntentService(GcmMessageHandler.class, started[0]).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification may be posted off the main thread, so the test polls for it.
        waitUntil("the notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // Clearing all notifications makes index 0 belong to the next deliver() call's message,
        // not this one's.
        manager.cancelAll();
        // The message body becomes the notification title, and the text is "Touch to view".
        assertEquals(body, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Touch to view", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.puch_icon, notification.getSmallIcon().getResId());
        return notification;
    }

    private static Intent tap(Notification notification) {
        // Reads the intent saved in the PendingIntent without sending it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void eachMessageTypeOpensItsScreenFromTheNotification() throws Exception {
        Intent article = tap(deliver("article", "a2", "New: Welcome to Acme"));
        assertEquals(ItemDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article message sets the selected article to its typeId as soon as it is handled,
        // before any tap.
        assertEquals("a2", ArticleListManager.selectedArticle.getString("id"));
        // The company and vercode are stored before the article screen is built from the tapped
        // intent.
        company("Acme Health", "123456");
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, article).setup().get();
        waitUntil("the article", () -> "Welcome to Acme".contentEquals(((TextView) detail.findViewById(R.id.article_title)).getText()));

        Intent form = tap(deliver("interactionform", "f1", "Please give feedback"));
        // Form messages open the splash screen with the type in "push" and the id in "pushid";
        // other types open the splash with no "push" extra.
        assertEquals(SplashActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("interactionform", form.getStringExtra("push"));
        assertEquals("f1", form.getStringExtra("pushid"));

        Intent other = tap(deliver("news", "x", "Hello"));
        assertEquals(SplashActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(null, other.getStringExtra("push"));
    }
}
