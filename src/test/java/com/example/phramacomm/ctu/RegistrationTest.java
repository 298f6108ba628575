/*
 * Covers the registration screen: a new user registering from sign-in, a known user updating
 * stored answers, a registration that waits for the mailed code, and portal failures. Before each
 * test the device belongs to a company and has no email or vercode. The shouldWait extra decides
 * what a successful registration does. When it is false the app goes to landing. When it is true
 * the app asks for the code in a dialog and then restarts from the splash. The portal's users and
 * codes maps hold the stored profile and the mailed code.
 */
package com.example.phramacomm.ctu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.phramacomm.ctu.Activities.LandingActivity;
import com.example.phramacomm.ctu.Activities.RegistrationActivity;
import com.example.phramacomm.ctu.Activities.SignInActivity;
import com.example.phramacomm.ctu.Activities.SplashActivity;
import com.example.phramacomm.ctu.constants.AppConstants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import za.co.eai.smart_online.R;

/** Registering a user and verifying the code. */
public class RegistrationTest extends PortalTestBase {

    /** The app has started (its splash screen) for a device registered to the company. */
    @Before
    public void companyKnown() {
        // Stores only the company name and removes any email or vercode, so each test starts as an
        // unregistered user.
        company("Acme Health", null);
        prefs().edit().remove(AppConstants.EMAIL_KEY).remove(AppConstants.VERCODE_KEY).commit();
        // The splash is built once so the app's start-up work for this device has run.
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /**
     * Builds the screen with the shouldWait extra and waits until the title is filled, since the
     * whole form comes from the portal.
     */
    private static RegistrationActivity registration(boolean shouldWait) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class).putExtra("shouldWait", shouldWait);
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
        waitUntil("the registration form", () -> ((TextView) registration.findViewById(R.id.reg_title)).length() > 0);
        return registration;
    }

    /**
     * Fills only the fixed fields; each test handles the portal-defined options itself.
     */
    private static void fill(RegistrationActivity registration, String email) {
        ((EditText) registration.findViewById(R.id.first_name)).setText("Ann");
        ((EditText) registration.findViewById(R.id.last_name)).setText("Lee");
        ((EditText) registration.findViewById(R.id.mobile)).setText("0821234567");
        ((EditText) registration.findViewById(R.id.email_et)).setText(email);
    }

    /**
     * Types the code into the first EditText of the latest dialog and presses its positive button,
     * which also idles the looper.
     */
    private static void enterCode(String code) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(code);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Reads the message text of the most recent dialog.
     */
    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aNewUserRegistersFromSignInAndVerifiesTheMailedCode() throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.register_text).performClick();
        // next() builds the screen from sign-in's intent, so shouldWait comes from that intent
        // (false).
        RegistrationActivity registration = next(signIn, RegistrationActivity.class);
        waitUntil("the registration form", () -> ((TextView) registration.findViewById(R.id.reg_title)).length() > 0);
        assertEquals("Register with us", ((TextView) registration.findViewById(R.id.reg_title)).getText());
        assertEquals("", ((EditText) registration.findViewById(R.id.first_name)).getText().toString());
        assertEquals("", ((EditText) registration.findViewById(R.id.email_et)).getText().toString());

        fill(registration, "ann@acme.test");
        ((EditText) input(registration, "Job title")).setText("Pharmacist");
        ((EditText) input(registration, "About you")).setText("Ten years in retail");
        TextView province = (TextView) input(registration, "Province");
        // An unanswered dropdown shows "Tap to select" until a row is picked.
        assertEquals("Tap to select", province.getText());
        province.performClick();
        // choose(1) picks the second province, which reaches the portal as "Western Cape".
        choose(1);
        input(registration, "Contact by").performClick();
        choose(0);
        ((CheckBox) ((ViewGroup) input(registration, "Interests")).getChildAt(1)).setChecked(true);
        registration.findViewById(R.id.register_text).performClick();

        waitForToast("Registration successful.");
        LandingActivity landing = next(registration, LandingActivity.class);
        assertTrue(registration.isFinishing());
        assertEquals("ann@acme.test", prefs().getString(AppConstants.EMAIL_KEY, null));
        JSONObject user = portal.users.get("ann@acme.test");
        assertEquals("Lee", user.getString("surname"));
        // The options keep the form's order: index 2 holds the province and index 4 the interests.
        // Only checked interests are sent, so ticking child 1 gives ["Products"].
        assertEquals("Western Cape", user.getJSONArray("options").getJSONObject(2).getJSONArray("answers").getString(0));
        assertEquals("[\"Products\"]", user.getJSONArray("options").getJSONObject(4).getJSONArray("answers").toString());

        // The landing screen shows the saved email; tapping it mails a code and opens a dialog
        // naming the address.
        assertEquals("ann@acme.test", ((TextView) landing.findViewById(R.id.profile_mail)).getText());
        landing.findViewById(R.id.profile_mail).performClick();
        assertTrue(message().contains("sent to ann@acme.test"));
        String code = portal.codes.get("ann@acme.test");
        enterCode(code);
        waitForToast("Successfully verified");
        // A right code is saved as the vercode, and the portal marks the user verified.
        assertEquals(code, prefs().getString(AppConstants.VERCODE_KEY, null));
        assertTrue(user.getBoolean("verified"));
    }

    @Test
    public void aKnownUserSeesTheirAnswersAndUpdatesTheProfile() throws Exception {
        // A stored profile in the shape the portal returns, where each option has an id, type,
        // label, list values and answers; the '+' in the address must reach the portal unchanged
        // for the lookup to find this user.
        JSONObject stored = new JSONObject()
                .put("title", "Register with us").put("firstname", "Ann").put("surname", "Lee").put("mobile", "0821234567")
                .put("email", "ann+news@acme.test").put("verified", true)
                .put("options", new org.json.JSONArray("[{\"id\":\"o1\",\"type\":\"smalltext\",\"option\":\"Job title\",\"values\":{\"lists\":[]},\"answers\":[\"Pharmacist\"]},"
                        + "{\"id\":\"o3\",\"type\":\"dropdown\",\"option\":\"Province\",\"values\":{\"lists\":[\"Gauteng\"]},\"answers\":[\"Gauteng\"]},"
                        + "{\"id\":\"o4\",\"type\":\"radiobutton\",\"option\":\"Contact by\",\"values\":{\"lists\":[\"Email\"]},\"answers\":[]},"
                        + "{\"id\":\"o5\",\"type\":\"checkbox\",\"option\":\"Interests\",\"values\":{\"lists\":[\"News\",\"Products\"]},\"answers\":[\"Products\"]}]"));
        portal.users.put("ann+news@acme.test", stored);
        portal.codes.put("ann+news@acme.test", "135790");
        // With both email and vercode stored, the screen loads this user's answers into its
        // fields.
        prefs().edit().putString(AppConstants.EMAIL_KEY, "ann+news@acme.test").putString(AppConstants.VERCODE_KEY, "135790").commit();

        RegistrationActivity registration = registration(false);
        assertEquals("Ann", ((EditText) registration.findViewById(R.id.first_name)).getText().toString());
        assertEquals("ann+news@acme.test", ((EditText) registration.findViewById(R.id.email_et)).getText().toString());
        assertEquals("Pharmacist", ((EditText) input(registration, "Job title")).getText().toString());
        assertEquals("Gauteng", ((TextView) input(registration, "Province")).getText());
        assertTrue("a stored choice is checked", ((CheckBox) ((ViewGroup) input(registration, "Interests")).getChildAt(1)).isChecked());
        ((EditText) registration.findViewById(R.id.mobile)).setText("0829999999");
        // For a known user the same button updates the profile and closes the screen.
        registration.findViewById(R.id.register_text).performClick();
        waitForToast("Profile successfully updated.");
        assertTrue(registration.isFinishing());
        JSONObject user = portal.users.get("ann+news@acme.test");
        assertEquals("0829999999", user.getString("mobile"));
        // The radio button has no stored answer and is left untouched, so it sends one empty
        // answer; the checkbox is index 3 here because this form has four options.
        assertEquals("untouched radio button", "", user.getJSONArray("options").getJSONObject(2).getJSONArray("answers").getString(0));
        assertEquals("[\"Products\"]", user.getJSONArray("options").getJSONObject(3).getJSONArray("answers").toString());
        // An update keeps the existing code and mails no new one.
        assertEquals("no new code is mailed", "135790", portal.codes.get("ann+news@acme.test"));
    }

    @Test
    public void aWaitingRegistrationAsksForTheCodeUntilItIsRightThenStartsTheAppAgain() {
        // With shouldWait true, success opens the code dialog instead of starting landing.
        RegistrationActivity registration = registration(true);
        fill(registration, "cy+1@acme.test");
        registration.findViewById(R.id.register_text).performClick();
        waitForToast("Registration successful.");
        assertTrue(message().startsWith("A verification code has been sent to cy+1@acme.test"));
        assertEquals("no landing screen while waiting", null, shadowOf(registration).getNextStartedActivity());
        // An empty code is refused without the portal; pressing OK goes back to the code dialog.
        enterCode("");
        assertEquals("Please enter a valid verification code", message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(message().startsWith("A verification code has been sent to cy+1@acme.test"));
        String code = portal.codes.get("cy+1@acme.test");
        // Picks a six-digit code that differs from the mailed one: "000000", or "111111" when the
        // mailed code is "000000".
        enterCode(code.equals("000000") ? "111111" : "000000");
        // A wrong code is checked by the portal, so its error dialog comes later and is polled
        // for; nothing is saved.
        waitUntil("the invalid-code dialog", () -> message().equals("Please enter a valid verification code"));
        assertFalse(prefs().contains(AppConstants.VERCODE_KEY));
        press(DialogInterface.BUTTON_POSITIVE);
        enterCode(code);
        Intent splash = started(registration, SplashActivity.class);
        // The right code saves the vercode and starts the splash in a new, cleared task, so the
        // app starts over.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());
        assertEquals(code, prefs().getString(AppConstants.VERCODE_KEY, null));
    }

    @Test
    public void aRefusedRegistrationShowsThePortalsMessage() {
        RegistrationActivity registration = registration(false);
        // The portal rejects a malformed address, and the app shows the portal's message as a
        // toast.
        fill(registration, "not-an-address");
        registration.findViewById(R.id.register_text).performClick();
        waitForToast("Please enter a valid email address");
        assertEquals(View.GONE, registration.findViewById(R.id.progress_bar).getVisibility());
        assertFalse(registration.isFinishing());
        // With the portal stopped, the same submit fails on the network; the test only waits for
        // the bar to hide.
        stopPortal();
        registration.findViewById(R.id.register_text).performClick();
        waitUntil("the failed registration", () -> registration.findViewById(R.id.progress_bar).getVisibility() == View.GONE);

        // Skip starts landing and closes registration even after failures.
        registration.findViewById(R.id.skip_text).performClick();
        started(registration, LandingActivity.class);
        assertTrue(registration.isFinishing());
    }

    @Test
    public void anUnreachablePortalCannotGiveTheForm() {
        stopPortal();
        // Built with no extras; the form request fails, so only the error toast appears.
        Robolectric.buildActivity(RegistrationActivity.class).setup();
        waitForToast("Unable to get Registration Form at this time, please try again later");
    }
}
