/*
 * Robolectric tests that open articles served by the test portal from PortalTestBase and drive
 * each action on the detail screen. They cover the cart, banner auto-slide, video, gallery,
 * documents, forms, assessments, sharing, articles without text, and checkout. Every test starts
 * signed in with an empty cart, because ShopManager.cart is static and would otherwise carry over
 * between tests. UpNavigationShadow records the last up-navigation intent, so the target can be
 * checked without leaving the activity.
 */
package com.example.phramacomm.ctu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.phramacomm.ctu.Activities.AssessmentActivity;
import com.example.phramacomm.ctu.Activities.CheckoutActivity;
import com.example.phramacomm.ctu.Activities.FormsActivity;
import com.example.phramacomm.ctu.Activities.GalleryActivity;
import com.example.phramacomm.ctu.Activities.ImageFullScreenActivity;
import com.example.phramacomm.ctu.Activities.VideoPlayerActivity;
import com.example.phramacomm.ctu.Activities.WebViewerActivity;
import com.example.phramacomm.ctu.network.AssessmentManager;
import com.example.phramacomm.ctu.network.FormLoader;
import com.example.phramacomm.ctu.network.ShopManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import device.UpNavigationShadow;
import za.co.eai.smart_online.R;

/** The article detail screen and each of its actions, the cart and checkout. */
@Config(shadows = UpNavigationShadow.class)
public class ArticleTest extends PortalTestBase {

    @Before
    public void signedIn() {
        // Signs in with a fixed company and code; the share test's expected link carries that
        // company name, encoded.
        company("Acme Health", "123456");
        ShopManager.cart = new JSONArray();
    }

    /**
     * Returns the view's visibility constant, such as View.GONE, for comparison in asserts.
     */
    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Polls until some activity has been started, because the viewer intent is not always there
     * right after the tap. The one-element array carries the intent out of the lambda.
     */
    private static Intent viewerOf(Activity from) {
        Intent[] view = new Intent[1];
        waitUntil("a viewer", () -> (view[0] = shadowOf(from).getNextStartedActivity()) != null);
        return view[0];
    }

    @Test
    public void aProductShowsItsPriceAndGoesIntoTheCartOnce() throws Exception {
        ItemDetailActivity detail = openArticle("a1");
        assertEquals("Vitamin C 500mg", ((TextView) detail.findViewById(R.id.article_title)).getText());
        assertEquals("Products", ((TextView) detail.findViewById(R.id.article_category)).getText());
        assertEquals("R 12.5", ((TextView) detail.findViewById(R.id.price_text)).getText());
        assertEquals(View.VISIBLE, shown(detail, R.id.article_image));
        assertEquals(View.VISIBLE, shown(detail, R.id.share_img));
        // A plain product has none of the rich-content actions, and no banner pager.
        for (int action : new int[] {R.id.video_img, R.id.gallery_img, R.id.attachments_img, R.id.interact_img, R.id.assessment_img, R.id.view_pager}) {
            assertEquals(View.GONE, shown(detail, action));
        }
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.article_content)).getLastLoadDataWithBaseURL().data.contains("vitamin C"));

        tap(detail, R.id.cart_img);
        waitForToast("Added to cart");
        // A second tap on the same product grows the existing line instead of adding one: one
        // entry, quantity 2.
        tap(detail, R.id.cart_img);
        assertEquals(1, ShopManager.cart.length());
        assertEquals(2, ShopManager.cart.getJSONObject(0).getInt("quantity"));
        assertEquals("a1", ShopManager.cart.getJSONObject(0).getString("productId"));
        // onResume is called directly, so the screen re-reads the now non-empty cart and shows the
        // checkout button.
        detail.onResume();
        assertEquals(View.VISIBLE, shown(detail, R.id.checkout_button));

        tapNavigation(detail);
        assertEquals(ItemListActivity.class.getName(), UpNavigationShadow.lastUp.getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anArticleWithBannersVideoGalleryDocumentsFormsAndAssessmentsOffersEach() throws Exception {
        ItemDetailActivity detail = openArticle("a2");
        assertEquals(View.GONE, shown(detail, R.id.price_text));
        assertEquals(View.GONE, shown(detail, R.id.cart_img));
        ViewPager banners = detail.findViewById(R.id.view_pager);
        assertEquals(2, banners.getAdapter().getCount());
        // Idling the main looper lets the pending banner slide run once, moving from page 0 to
        // page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, banners.getCurrentItem());
        // Stepping the looper and computeScroll lets the pager's smooth scroll finish. Its scroll
        // callbacks reach BannerPageChangeListener, which schedules the next slide from page 1.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            banners.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // With two banners, the slide after page 1 wraps to page 0.
        assertEquals("wraps to the first banner", 0, banners.getCurrentItem());
        ViewGroup banner = (ViewGroup) banners.getAdapter().instantiateItem(banners, 1);
        banner.findViewById(R.id.banner_image).performClick();
        assertEquals(portal.base + "/files/banner2.png", started(detail, WebViewerActivity.class).getStringExtra("URL"));
        banners.getAdapter().destroyItem(banners, 1, banner);
        // destroyItem must detach the page's view from the pager.
        assertEquals("a page past the pager's limit is removed", null, banner.getParent());

        tap(detail, R.id.video_img);
        VideoPlayerActivity video = next(detail, VideoPlayerActivity.class);
        assertEquals("Video: dQw4w9WgXcQ", ((TextView) video.findViewById(R.id.videoView1)).getText());

        tap(detail, R.id.gallery_img);
        GalleryActivity gallery = next(detail, GalleryActivity.class);
        GridView grid = gallery.findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        // Tapping the third cell opens the full-screen pager at that same index, 2.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        ImageFullScreenActivity full = next(gallery, ImageFullScreenActivity.class);
        assertEquals(2, ((ViewPager) full.findViewById(R.id.view_pager)).getCurrentItem());

        tap(detail, R.id.attachments_img);
        // The second document is a web page, so it opens in WebViewerActivity with its portal URL.
        choose(1);
        assertEquals(portal.base + "/files/policy.html", started(detail, WebViewerActivity.class).getStringExtra("URL"));
        tap(detail, R.id.attachments_img);
        choose(0);
        Intent pdf = viewerOf(detail);
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        assertTrue(pdf.getData().getPath().endsWith("guide.pdf"));
        // The PDF is handed to an outside viewer through a content URI with read permission
        // granted. Reading one byte proves the URI resolves.
        assertEquals("the app's own file, lent to the viewer", "content", pdf.getData().getScheme());
        assertTrue((pdf.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(detail.getContentResolver().openInputStream(pdf.getData()).read() >= 0);

        tap(detail, R.id.interact_img);
        choose(1);
        started(detail, FormsActivity.class);
        // The chosen form is stored in FormLoader.formList before FormsActivity starts.
        assertEquals("f2", FormLoader.formList.getString("formId"));

        tap(detail, R.id.assessment_img);
        choose(1);
        started(detail, AssessmentActivity.class);
        // Likewise, the chosen assessment lands in AssessmentManager.formData.
        assertEquals("s2", AssessmentManager.formData.getString("formId"));

        tap(detail, R.id.share_img);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text embeds the article id and the URL-encoded company, with a space written
        // as "+".
        assertEquals("Click on the following link to view Welcome to Acme : " + portal.base
                + "/articles/generate/html?id=a2&company=Acme+Health&logo=true", text);
    }

    @Test
    public void oneDocumentFormOrAssessmentOpensStraightAwayAndTheIssuuLinkJoinsTheDocuments() throws Exception {
        ItemDetailActivity safety = openArticle("a3");
        tap(safety, R.id.attachments_img);
        // With one document plus a link, the chooser lists two rows, with the link added after the
        // document.
        ListView documents = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, documents.getAdapter().getCount());
        assertEquals("Issuu link", documents.getAdapter().getItem(1));
        ShadowDialog.getLatestDialog().dismiss();
        tap(safety, R.id.interact_img);
        // A single form skips the chooser and opens directly.
        started(safety, FormsActivity.class);
        assertEquals("f3", FormLoader.formList.getString("formId"));
        tap(safety, R.id.assessment_img);
        started(safety, AssessmentActivity.class);
        assertEquals("s1", AssessmentManager.formData.getString("formId"));

        ItemDetailActivity leaflet = openArticle("a9");
        tap(leaflet, R.id.attachments_img);
        // A lone PDF skips the chooser and goes straight to the viewer.
        assertEquals("application/pdf", viewerOf(leaflet).getType());
    }

    @Test
    public void anArticleWithoutTextOpensItsPrimaryContentInstead() throws Exception {
        ItemDetailActivity issuu = openArticle("a4");
        // An article with no body text launches its primary content in place of the detail view,
        // then finishes itself.
        Intent view = shadowOf(issuu).getNextStartedActivity();
        assertEquals("https://issuu.com/acme/docs/annual", view.getDataString());
        assertTrue(issuu.isFinishing());

        ItemDetailActivity video = openArticle("a5");
        assertEquals("https://www.youtube.com/watch?v=launch2019", started(video, VideoPlayerActivity.class).getStringExtra("video_url"));
        assertTrue(video.isFinishing());

        ItemDetailActivity document = openArticle("a6");
        assertEquals("application/pdf", viewerOf(document).getType());

        ItemDetailActivity gallery = openArticle("a7");
        started(gallery, GalleryActivity.class);

        ItemDetailActivity form = openArticle("a8");
        started(form, FormsActivity.class);
        assertEquals("f2", FormLoader.formList.getString("formId"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void theCartIsCheckedOutWithItsQuantities() throws Exception {
        ItemDetailActivity detail = openArticle("a1");
        tap(detail, R.id.cart_img);
        tap(detail, R.id.cart_img);
        // The checkout screen is built straight from the static cart that the two taps above
        // filled.
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        ViewGroup rows = checkout.findViewById(R.id.product_holder);
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("R 12.5", ((TextView) row.findViewById(R.id.product_price)).getText());
        assertEquals("Quantity: 2", ((TextView) row.findViewById(R.id.quantity_text)).getText());
        // Two at R 12.5 gives a total of 25.0.
        assertEquals("Total R 25.0", ((TextView) checkout.findViewById(R.id.cart_total_text)).getText());

        row.findViewById(R.id.quantity_text).performClick();
        android.support.v7.app.AlertDialog picker = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker number = find(picker.getWindow().getDecorView(), NumberPicker.class);
        assertEquals(1, number.getMinValue());
        // The quantity picker is bounded from 1 to 1000.
        assertEquals(1000, number.getMaxValue());
        number.setValue(5);
        // The negative button is QuantityBackClickListener's, so the picked 5 is dropped and the
        // row still reads 2.
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Quantity: 2", ((TextView) row.findViewById(R.id.quantity_text)).getText());

        row.findViewById(R.id.quantity_text).performClick();
        picker = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(3);
        // Confirming 3 at R 12.5 gives 3 × 12.5 = 37.5, which is both the row total and, with a
        // single row, the cart total.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Quantity: 3", ((TextView) row.findViewById(R.id.quantity_text)).getText());
        assertEquals("R 37.5", ((TextView) row.findViewById(R.id.total_item)).getText());
        assertEquals("Total R 37.5", ((TextView) checkout.findViewById(R.id.cart_total_text)).getText());

        tap(checkout, R.id.checkout_but);
        waitForToast("Your order has been submitted");
        assertTrue(checkout.isFinishing());
        // A successful order empties the cart, and the order the portal received carries quantity
        // 3 for the product.
        assertEquals(0, ShopManager.cart.length());
        JSONObject product = portal.orders.get(0).getJSONArray("productList").getJSONObject(0);
        assertEquals(3, product.getInt("quantity"));
        assertEquals("a1", product.getString("productId"));
    }

    @Test
    public void anEmptyOrderIsRefused() {
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        tap(checkout, R.id.checkout_but);
        // The bar is visible while the empty order is checked, and is hidden once the refusal
        // toast appears.
        assertEquals(View.VISIBLE, shown(checkout, R.id.progress_bar));
        waitForToast("Your order has no products");
        assertEquals(View.GONE, shown(checkout, R.id.progress_bar));
        assertFalse(checkout.isFinishing());
        assertTrue(portal.orders.isEmpty());

        // With the portal stopped the order fails, and the test only waits for the bar to be
        // hidden again.
        stopPortal();
        tap(checkout, R.id.checkout_but);
        waitUntil("the failed order", () -> shown(checkout, R.id.progress_bar) == View.GONE);
    }

}
