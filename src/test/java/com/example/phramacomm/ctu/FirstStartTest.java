/*
 * Drives the first-launch flow under Robolectric. The splash screen waits three seconds of
 * main-looper time, then starts SOID entry, sign-in or landing, depending on what the preferences
 * hold. Each test seeds preferences through company() and reads the portal's maps from
 * PortalTestBase. It follows each started intent with next() and checks the static AppStyle,
 * FormManager and AppConstants state the app writes. Tests that need a network failure call
 * stopPortal() before building the screen, so every request fails.
 */
package com.example.phramacomm.ctu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.phramacomm.ctu.Activities.LandingActivity;
import com.example.phramacomm.ctu.Activities.RegistrationActivity;
import com.example.phramacomm.ctu.Activities.SOIDActivity;
import com.example.phramacomm.ctu.Activities.SignInActivity;
import com.example.phramacomm.ctu.Activities.SplashActivity;
import com.example.phramacomm.ctu.constants.AppConstants;
import com.example.phramacomm.ctu.network.AppStyle;
import com.example.phramacomm.ctu.network.FormManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import za.co.eai.smart_online.R;

/** First start, registering the device by SOID, the sign-in screen, the app's style, push registration. */
public class FirstStartTest extends PortalTestBase {

    /**
     * Builds and starts the splash screen, then moves the main looper's clock 3000 ms forward so
     * the splash's delayed hand-off fires; callers catch the started screen with next().
     */
    private SplashActivity splashFor3Seconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return splash;
    }

    @Test
    public void aNewUserRegistersTheDeviceBySoidAndReachesTheLandingScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof learn);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = splash.findViewById(R.id.splash_img);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        // Nothing has started before the clock moves, which shows the hand-off waits on the delay
        // rather than on creation.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        SOIDActivity soid = next(splash, SOIDActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(soid.findViewById(R.id.enterButton) instanceof Button);
        // Push registration runs by itself on first start; the portal records the id under the
        // empty key, and it must equal the id the app saved in preferences.
        waitUntil("push registration", () -> portal.pushIds.containsKey(""));
        assertEquals(prefs().getString("registration_id", null), portal.pushIds.get(""));

        ((EditText) soid.findViewById(R.id.soInput)).setText("acme01");
        // The progress bar shows as soon as enter is tapped, before the company lookup answers.
        soid.findViewById(R.id.enterButton).performClick();
        assertEquals(View.VISIBLE, soid.findViewById(R.id.progress_bar).getVisibility());

        LandingActivity landing = next(soid, LandingActivity.class);
        assertTrue(soid.isFinishing());
        // The lookup for the lowercase "acme01" fills the company name preference and the static
        // AppStyle fields; the unreachable-portal test uses "ACME01" instead.
        assertEquals("Acme Health", prefs().getString(AppConstants.COMPANY_NAME_KEY, ""));
        assertEquals("#2E7D32", AppStyle.toolBarColor);
        assertEquals("B", AppStyle.layoutStyle);
        // The landing screen fetches the form list in the background, so the test polls until
        // FormManager.forms holds three entries.
        waitUntil("the form list", () -> FormManager.forms != null && FormManager.forms.length() == 3);
        Toolbar toolbar = landing.findViewById(R.id.toolbar);
        // The colour string "#2E7D32" has no alpha part, so the drawn colour carries full alpha:
        // 0xFF2E7D32.
        assertEquals(0xFF2E7D32, ((ColorDrawable) toolbar.getBackground()).getColor());
    }

    @Test
    public void soidColoursWithoutHashAreCompleted() {
        // Built directly rather than through the splash, so no push registration or preference
        // setup runs first.
        SOIDActivity soid = Robolectric.buildActivity(SOIDActivity.class).setup().get();
        ((EditText) soid.findViewById(R.id.soInput)).setText("Beta02");
        soid.findViewById(R.id.enterButton).performClick();
        next(soid, LandingActivity.class);
        // Each expected colour starts with '#', so the app must supply the '#' when the portal's
        // values for this SOID lack it.
        assertEquals("#6A1B9A", AppStyle.toolBarColor);
        assertEquals("#FFEB3B", AppStyle.toolBarTextColor);
        assertEquals("C", AppStyle.layoutStyle);
    }

    @Test
    public void anUnknownSoidIsRefusedAndTheScreenStays() {
        SOIDActivity soid = Robolectric.buildActivity(SOIDActivity.class).setup().get();
        ((EditText) soid.findViewById(R.id.soInput)).setText("nobody");
        soid.findViewById(R.id.enterButton).performClick();
        waitForToast("Unable to get company details, please check that you have entered the correct SOID");
        // A refused SOID starts nothing, leaves the screen open and stores no company name; the
        // read's default "" comes back.
        assertNull(shadowOf(soid).getNextStartedActivity());
        assertFalse(soid.isFinishing());
        assertEquals("", prefs().getString(AppConstants.COMPANY_NAME_KEY, ""));
    }

    @Test
    public void anUnreachablePortalAsksToTryAgainAndHidesTheProgressBar() {
        // Stopping the portal before the screen is built turns the lookup into a network failure,
        // which gives a different toast from the unknown-SOID case.
        stopPortal();
        SOIDActivity soid = Robolectric.buildActivity(SOIDActivity.class).setup().get();
        ((EditText) soid.findViewById(R.id.soInput)).setText("ACME01");
        soid.findViewById(R.id.enterButton).performClick();
        waitForToast("Unable to get company details, please try again");
        // After a failed lookup the SOID screen sets the bar to INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, soid.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void aKnownCompanyWithoutVercodeGoesToSignInWithTheCompanysStyle() {
        // A company name with no vercode sends the splash to sign-in rather than to SOID entry or
        // landing.
        company("Beta Pharma", null);
        // A registration id that is already stored should keep the app from registering for push
        // again.
        prefs().edit().putString("registration_id", "gcm-earlier").commit();
        SplashActivity splash = splashFor3Seconds();
        SignInActivity signIn = next(splash, SignInActivity.class);
        assertTrue(splash.isFinishing());
        // The company's style is fetched after sign-in opens, so the test polls for the colour.
        waitUntil("the company's style", () -> "#6A1B9A".equals(AppStyle.toolBarColor));
        assertEquals("C", AppStyle.layoutStyle);
        // settle() gives any push registration time to run, so an empty pushIds shows it was
        // skipped rather than still pending.
        settle();
        assertTrue("a stored registration id is not registered again", portal.pushIds.isEmpty());
        assertEquals("gcm-earlier", prefs().getString("registration_id", null));

        signIn.findViewById(R.id.skip_text).performClick();
        next(signIn, LandingActivity.class);
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void signInOffersRegistrationAndStaysBelowIt() {
        company("Acme Health", null);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.register_text).performClick();
        // started() only checks the intent; the registration screen is never built here.
        android.content.Intent registration = started(signIn, RegistrationActivity.class);
        // The read defaults to true, so false proves sign-in put shouldWait=false into the intent.
        assertFalse(registration.getBooleanExtra("shouldWait", true));
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void aVerifiedUserLandsAndAFailedStyleFetchSilencesTheApp() {
        // With a vercode stored, the splash goes straight to landing.
        company("Acme Health", "123456");
        stopPortal();
        SplashActivity splash = splashFor3Seconds();
        next(splash, LandingActivity.class);
        // The failed style fetch turns AppConstants.enabled off; startPortal sets it back to true
        // before every test, so this change comes from this run.
        waitUntil("the failed style fetch", () -> !AppConstants.enabled);
        assertEquals("#1565C0", AppStyle.toolBarColor);
    }
}
