/*
 * Base for the Robolectric tests. Each test gets a newly started Portal whose public maps the
 * tests seed and read. Static app switches are reset at the start so that state from one test does
 * not carry into the next. The helpers run the main looper by hand while background network work
 * finishes, catch the screen an activity started and build it, and find form inputs by hint or
 * label. Screens are advanced with next() or started(), which poll because many starts follow a
 * network reply.
 */
package com.example.phramacomm.ctu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.phramacomm.ctu.constants.AppConstants;
import com.example.phramacomm.ctu.network.AppStyle;
import com.example.phramacomm.ctu.network.ArticleListManager;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import za.co.eai.smart_online.R;
import java.util.function.BooleanSupplier;

import portal.Portal;

/** Runs each test against a fresh portal stand-in, and drives screens as the device would. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestBase {

    /**
     * Set in startPortal and cleared in stopPortal; a test may stop it early so that every later
     * request fails.
     */
    protected Portal portal;

    @Before
    public void startPortal() throws Exception {
        portal = Portal.start(new File("."));
        // AppConstants.enabled and AppStyle.layoutStyle are static and outlive a test, so they are
        // set back to a known start here.
        AppConstants.enabled = true;
        AppStyle.layoutStyle = null;
        // The file provider keeps its folders for the whole run, but each test has its own data folder.
        Field providerFolders = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field of FileProvider, read by reflection (hence get(null));
        // clearing the map makes the provider resolve its folders again for this test.
        providerFolders.setAccessible(true);
        ((Map<?, ?>) providerFolders.get(null)).clear();
    }

    @After
    public void stopPortal() {
        // The null check lets the @After call run quietly after a test has already stopped the
        // portal itself.
        if (portal != null) portal.stop();
        portal = null;
    }

    protected static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the preferences file the app uses, so tests can seed and
        // read it directly.
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.PREFS_NAME, 0);
    }

    /** Runs the main looper until the condition holds, failing after a few seconds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Uses wall-clock time, not the looper's clock, because the awaited work runs on real
        // background threads; the limit is 8000 ms.
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            // Each pass first runs the tasks waiting on the main looper, so callbacks posted by
            // background threads arrive before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                // The 20 ms pause lets background threads make progress between looper passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, for checking that something does not happen. */
    protected static void settle() {
        // 25 passes with 20 ms pauses give the app about half a second of real time.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        // Only the latest toast counts: if another toast replaces the wanted one before a check
        // sees it, the wait times out.
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the screen that the activity starts, and opens it as the device would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // The new screen is built from the exact intent that was started, with all its extras.
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    /** Waits for the app to start the screen, and hands back its intent without opening it. */
    protected static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the lambda keeps it in a
        // one-element array; a second call would see the next start instead.
        waitUntil("a start of " + expected.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // A start of any other screen fails here rather than being skipped.
        assertTrue("started " + started[0], started[0].getComponent().getClassName().equals(expected.getName()));
        return started[0];
    }

    /** Opens an article as a tap in its list does: it becomes the selected article. */
    protected static ItemDetailActivity openArticle(String id) throws Exception {
        // ItemDetailActivity reads the selected article from the static ArticleListManager, so it
        // is set before the build, along with the item_id extra.
        ArticleListManager.selectedArticle = new JSONObject().put("id", id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class).putExtra("item_id", id);
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
        // Stops waiting when the screen finishes itself, so a failed load does not hold the test
        // until the timeout.
        waitUntil("article " + id, () -> detail.isFinishing() || ((TextView) detail.findViewById(R.id.article_title)).length() > 0);
        return detail;
    }

    /** In a built form, the text field with that hint, or the view that follows the label with that text. */
    protected static View input(Activity screen, String label) {
        // Searches only direct children of content_holder, in order. For example, a "Branch" label
        // at index 4 returns the view at index 5.
        ViewGroup holder = screen.findViewById(R.id.content_holder);
        for (int i = 0; i < holder.getChildCount(); i++) {
            View view = holder.getChildAt(i);
            if (view instanceof EditText && label.equals(String.valueOf(((EditText) view).getHint()))) return view;
            // EditText is a TextView, so it is excluded here; otherwise a field's typed text could
            // be mistaken for a label.
            if (!(view instanceof EditText) && view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
                return holder.getChildAt(i + 1);
            }
        }
        throw new AssertionError("no input " + label);
    }

    /** Picks row N of the shown dialog's list. */
    protected static void choose(int item) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // performItemClick needs a row view, so the adapter builds one; the position also serves
        // as the row id.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        // Idling runs the dialog's click handler and any updates it posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button (DialogInterface.BUTTON_...) of the shown alert dialog. */
    protected static void press(int which) {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <V extends View> V find(View view, Class<V> type) {
        // Depth-first search that returns the first view of that type, counting the view itself;
        // returns null when there is none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the toolbar's navigation button, the arrow or menu icon at its start. */
    protected static void tapNavigation(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar; the navigation button is one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    protected static void company(String name, String vercode) {
        SharedPreferences.Editor editor = prefs().edit().putString(AppConstants.COMPANY_NAME_KEY, name);
        // A null vercode leaves any stored vercode in place; commit writes at once, so the app
        // sees the values as soon as it reads them.
        if (vercode != null) editor.putString(AppConstants.VERCODE_KEY, vercode);
        editor.commit();
    }
}
