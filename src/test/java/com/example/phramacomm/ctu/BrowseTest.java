/*
 * Exercises the landing screen and what is reached from it: the splash-driven start, category
 * tiles in layout styles A, B and C, the side drawer and overflow menu, article lists,
 * child-category levels, the profile label, offline handling and the web viewer. landing() is the
 * usual entry point. It stores a company through PortalTestBase, starts the splash, and waits
 * until AppStyle and FormManager have been filled. It then advances the clock so the splash hands
 * over, and waits for the grid adapter. The tap helpers build a row or tile view from the adapter
 * and click it; the resulting activity is then fetched with next or started. Static fields on
 * AppStyle, FormManager, ShopManager and AppConstants carry state between screens, so tests reset
 * the ones they assert on.
 */
package com.example.phramacomm.ctu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.phramacomm.ctu.Activities.ChildCategoryActivity;
import com.example.phramacomm.ctu.Activities.FormsActivity;
import com.example.phramacomm.ctu.Activities.LandingActivity;
import com.example.phramacomm.ctu.Activities.RegistrationActivity;
import com.example.phramacomm.ctu.Activities.SplashActivity;
import com.example.phramacomm.ctu.Activities.VideoPlayerActivity;
import com.example.phramacomm.ctu.Activities.WebViewerActivity;
import com.example.phramacomm.ctu.constants.AppConstants;
import com.example.phramacomm.ctu.network.AppStyle;
import com.example.phramacomm.ctu.network.FormManager;
import com.example.phramacomm.ctu.network.ShopManager;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import za.co.eai.smart_online.R;

/** The landing screen, browsing categories and child categories, the article list, the web viewer. */
public class BrowseTest extends PortalTestBase {

    /** Starts the app for a signed-in user of the company, as its splash does, and waits for the tiles. */
    private LandingActivity landing(String company, String style) {
        company(company, "123456");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waiting for both the style and the forms means the splash's loading has finished.
        // Comparing against the expected style keeps a value left by an earlier landing() call
        // with another style from passing the wait.
        waitUntil("the company's style", () -> style.equals(AppStyle.layoutStyle) && FormManager.forms != null);
        // Advances the main looper three seconds so delayed work posted by the splash runs before
        // next looks for the LandingActivity it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        LandingActivity landing = next(splash, LandingActivity.class);
        GridView grid = landing.findViewById(R.id.grid_view);
        // The grid exists at once, but its adapter is set only when the categories arrive.
        waitUntil("the category tiles", () -> grid.getAdapter() != null);
        return landing;
    }

    /**
     * Renders the tile at position through the adapter and returns its name, or null when the
     * layout hides it, as it does for the Events tile in style B.
     */
    private static String tileText(GridView grid, int position) {
        TextView name = grid.getAdapter().getView(position, null, grid).findViewById(R.id.category_text);
        return name.getVisibility() == View.VISIBLE ? name.getText().toString() : null;
    }

    /**
     * performItemClick goes through the grid's click listener with the position used as both
     * position and id, as a user tap would.
     */
    private static void tapTile(LandingActivity landing, int position) {
        GridView grid = landing.findViewById(R.id.grid_view);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void theLandingScreenShowsTheCompanysCategoriesAsTiles() {
        // Clears static state an earlier test may have left. The wait in landing() then sees
        // freshly loaded forms, and the empty cart keeps the checkout button hidden.
        FormManager.forms = null;
        ShopManager.cart = new JSONArray();
        LandingActivity landing = landing("Acme Health", "B");
        GridView grid = landing.findViewById(R.id.grid_view);
        // Style B gives six categories in two columns, with the grid shown and the scroll view
        // gone.
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("News", tileText(grid, 0));
        assertNull("Events hides its name", tileText(grid, 2));
        assertEquals(2, grid.getNumColumns());
        assertEquals(View.GONE, landing.findViewById(R.id.scrollView).getVisibility());
        // In style B the toolbar text is opaque white.
        assertEquals(0xFFFFFFFF, ((TextView) landing.findViewById(R.id.toolbar_text)).getCurrentTextColor());
        assertEquals(View.VISIBLE, landing.findViewById(R.id.more_image).getVisibility());
        assertEquals(View.GONE, landing.findViewById(R.id.checkout_button).getVisibility());

        ListView drawer = landing.findViewById(R.id.left_drawer);
        assertEquals(6, drawer.getAdapter().getCount());
        // The drawer lists the same six categories; row 3 is Library, whose tap opens its child
        // level.
        assertEquals("Library", ((TextView) drawer.getAdapter().getView(3, null, drawer)).getText());
        tapRow(drawer, 3);
        ChildCategoryActivity children = next(landing, ChildCategoryActivity.class);
        assertEquals("All in Library", ((TextView) children.findViewById(R.id.all_in_text)).getText());

        landing.findViewById(R.id.more_image).performClick();
        AlertDialog sections = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 0 of the overflow dialog opens a second dialog listing three forms; picking one
        // starts FormsActivity.
        tapRow(sections.getListView(), 0);
        AlertDialog forms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, forms.getListView().getAdapter().getCount());
        tapRow(forms.getListView(), 1);
        next(landing, FormsActivity.class);

        // Any entry in the static cart makes a newly created landing show checkout; the cart is
        // emptied afterwards so later tests start clean.
        ShopManager.cart.put(new org.json.JSONObject());
        LandingActivity withCart = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertEquals(View.VISIBLE, withCart.findViewById(R.id.checkout_button).getVisibility());
        ShopManager.cart = new JSONArray();
    }

    @Test
    public void layoutAShowsOneColumnAndLayoutCOnePagerRowPerCategory() {
        // Each landing() call stores another company, so one test can cover two styles in turn.
        LandingActivity single = landing("Gamma Clinic", "A");
        assertEquals(1, ((GridView) single.findViewById(R.id.grid_view)).getNumColumns());

        // Style C replaces the grid with layout_holder, holding one pager row per category; this
        // company has two.
        LandingActivity rows = landing("Beta Pharma", "C");
        LinearLayout holder = rows.findViewById(R.id.layout_holder);
        assertEquals(View.VISIBLE, holder.getVisibility());
        assertEquals(View.GONE, rows.findViewById(R.id.grid_view).getVisibility());
        assertEquals(2, holder.getChildCount());
        ViewPager highlights = holder.getChildAt(0).findViewById(R.id.pager);
        waitUntil("the pager's articles", () -> highlights.getAdapter() != null);
        assertEquals(2, highlights.getAdapter().getCount());
        // Instantiating page 1 directly gives its view without scrolling, so its title and content
        // labels can be read.
        ViewGroup page = (ViewGroup) highlights.getAdapter().instantiateItem(highlights, 1);
        assertEquals("Safety first", ((TextView) page.findViewById(R.id.article_title)).getText());
        assertEquals("Highlights", ((TextView) page.findViewById(R.id.article_content)).getText());
        page.findViewById(R.id.article_image).performClick();
        // Tapping the page image starts the article detail.
        started(rows, ItemDetailActivity.class);
        // Destroying the page through the adapter must detach it from the pager.
        highlights.getAdapter().destroyItem(highlights, 1, page);
        assertEquals("a page past the pager's limit is removed", null, page.getParent());
    }

    @Test
    public void aCategoryOpensItsChildrenItsArticleListItsOneArticleOrNothing() {
        LandingActivity landing = landing("Acme Health", "B");

        // Tile 0 opens a list of three articles, tile 2 opens its single article directly, tile 5
        // only shows a toast, and tile 4 opens the web viewer.
        tapTile(landing, 0);
        ItemListActivity list = next(landing, ItemListActivity.class);
        ListView rows = list.findViewById(android.R.id.list);
        assertEquals(3, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Safety first", ((TextView) row.findViewById(R.id.title_text)).getText());
        assertEquals("News", ((TextView) row.findViewById(R.id.category_text)).getText());
        tapRow(rows, 1);
        // The row's article id travels in the item_id extra, here a3 for row 1.
        Intent detail = started(list, ItemDetailActivity.class);
        assertEquals("a3", detail.getStringExtra("item_id"));
        tapRow(rows, 2);
        // A second tap on another row must still start a detail, so the list keeps responding
        // after the first tap.
        assertEquals("the next tap opens its article too", "a4", started(list, ItemDetailActivity.class).getStringExtra("item_id"));
        tapNavigation(list);
        assertTrue(list.isFinishing());

        tapTile(landing, 2);
        ItemDetailActivity one = next(landing, ItemDetailActivity.class);
        assertEquals("a5", one.getIntent().getStringExtra("item_id"));
        // The single article's detail starts the video player with its video URL in the video_url
        // extra.
        assertEquals("https://www.youtube.com/watch?v=launch2019", started(one, VideoPlayerActivity.class).getStringExtra("video_url"));

        tapTile(landing, 5);
        waitForToast("No articles found for this category.");

        tapTile(landing, 4);
        started(landing, WebViewerActivity.class);
    }

    @Test
    public void childCategoriesGoDeeperOpenTheShopOrLoadTheirArticles() {
        LandingActivity landing = landing("Acme Health", "B");
        tapTile(landing, 3);
        ChildCategoryActivity library = next(landing, ChildCategoryActivity.class);
        ListView children = library.findViewById(R.id.list_view);
        // Library has three children: row 0 opens an article list, row 1 opens a deeper child
        // level, and row 2 opens the shop.
        assertEquals(3, children.getAdapter().getCount());

        tapRow(children, 1);
        ChildCategoryActivity archive = next(library, ChildCategoryActivity.class);
        assertEquals("All in Archive", ((TextView) archive.findViewById(R.id.all_in_text)).getText());
        tapRow(archive.findViewById(R.id.list_view), 0);
        assertEquals("a8", started(archive, ItemDetailActivity.class).getStringExtra("item_id"));
        // Rebuilding the Library level from its own intent after Archive was opened must still
        // show Library's three entries and title, so opening a deeper level must not change what a
        // shallower one shows.
        ChildCategoryActivity recreated = Robolectric.buildActivity(ChildCategoryActivity.class, library.getIntent()).setup().get();
        assertEquals("a recreated level keeps its own entries", 3, ((ListView) recreated.findViewById(R.id.list_view)).getAdapter().getCount());
        assertEquals("All in Library", ((TextView) recreated.findViewById(R.id.all_in_text)).getText());

        tapRow(children, 2);
        WebViewerActivity shop = next(library, WebViewerActivity.class);
        // The shop row opens the web viewer at the portal's base address.
        assertEquals("http://portal.example/", shadowOf((WebView) shop.findViewById(R.id.web_view)).getLastLoadedUrl());

        tapRow(children, 0);
        ItemListActivity guides = next(library, ItemListActivity.class);
        assertEquals(2, ((ListView) guides.findViewById(android.R.id.list)).getAdapter().getCount());

        // Tapping the all-in label on this level ends in the same toast as an empty tile.
        library.findViewById(R.id.all_in_text).performClick();
        waitForToast("No articles found for this category.");
    }

    @Test
    public void theProfileLabelOpensVerificationOrRegistration() {
        LandingActivity landing = landing("Acme Health", "B");
        landing.findViewById(R.id.profile_mail).performClick();
        // Without a stored email the label starts registration with update "no"; once an email is
        // stored it passes "yes".
        assertEquals("no", started(landing, RegistrationActivity.class).getStringExtra("update"));

        prefs().edit().putString(AppConstants.EMAIL_KEY, "ann@acme.test").commit();
        landing.findViewById(R.id.profile_mail).performClick();
        assertEquals("yes", started(landing, RegistrationActivity.class).getStringExtra("update"));

        // An email without a verification code makes a new landing show the email, and a tap then
        // shows a dialog instead of starting an activity.
        prefs().edit().putString(AppConstants.EMAIL_KEY, "ann@acme.test").remove(AppConstants.VERCODE_KEY).commit();
        LandingActivity waiting = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertEquals("ann@acme.test", ((TextView) waiting.findViewById(R.id.profile_mail)).getText());
        waiting.findViewById(R.id.profile_mail).performClick();
        assertNull(shadowOf(waiting).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void losingTheNetworkOffersToContinueOfflineAndReconnectingReloads() {
        LandingActivity landing = landing("Acme Health", "B");
        ConnectivityManager manager = (ConnectivityManager) landing.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Clearing the active network and broadcasting the connectivity change mimics losing the
        // network; idling the looper delivers the broadcast to the landing.
        shadowOf(manager).setActiveNetworkInfo(null);
        landing.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppConstants.enabled);
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing to continue offline dismisses the dialog and shows the warning icon, whose tap
        // opens a new dialog.
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View warning = landing.findViewById(R.id.warning_image);
        assertEquals(View.VISIBLE, warning.getVisibility());
        warning.performClick();
        assertTrue(ShadowDialog.getLatestDialog() != offline && ShadowDialog.getLatestDialog().isShowing());

        // Keeps the current adapter so the reload can be detected by identity once the network
        // returns.
        Object tilesBefore = ((GridView) landing.findViewById(R.id.grid_view)).getAdapter();
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        landing.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        shadowOf(Looper.getMainLooper()).idle();
        // Reconnecting over wifi sets the flag again, hides the warning and reloads the
        // categories, replacing the grid adapter.
        assertTrue(AppConstants.enabled);
        assertEquals(View.GONE, warning.getVisibility());
        waitUntil("the categories again", () -> ((GridView) landing.findViewById(R.id.grid_view)).getAdapter() != tilesBefore);
    }

    @Test
    public void theWebViewerShowsProgressAndStepsBackBeforeClosing() {
        // Starts the viewer directly with a URL extra pointing at a file under the portal's base
        // address.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewerActivity.class)
                .putExtra(AppConstants.URL_KEY, portal.base + "/files/policy.html");
        WebViewerActivity viewer = Robolectric.buildActivity(WebViewerActivity.class, open).setup().get();
        WebView web = viewer.findViewById(R.id.web_view);
        assertEquals(portal.base + "/files/policy.html", shadowOf(web).getLastLoadedUrl());
        View progress = viewer.findViewById(R.id.progress_bar);
        // The progress bar follows the WebViewClient callbacks: visible on page start, gone on
        // finish.
        shadowOf(web).getWebViewClient().onPageStarted(web, portal.base + "/files/policy.html", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, portal.base + "/files/policy.html");
        assertEquals(View.GONE, progress.getVisibility());

        // A followed link is loaded in the same web view, as the last loaded URL shows.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, portal.base + "/files/guide.pdf");
        assertEquals(portal.base + "/files/guide.pdf", shadowOf(web).getLastLoadedUrl());
        // Back steps through the web history while the view can go back, and closes the viewer
        // only once it cannot.
        shadowOf(web).setCanGoBack(true);
        viewer.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(viewer.isFinishing());
        shadowOf(web).setCanGoBack(false);
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }
}
