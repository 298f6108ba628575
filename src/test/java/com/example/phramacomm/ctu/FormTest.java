/*
 * Covers building, filling and submitting forms. Each test opens a FormsActivity, either from an
 * article's interact button or by setting FormLoader.formList. It waits for the fields to appear
 * in content_holder, fills them through the label lookup input(), and submits. The portal's
 * submissions map and its uploads map share one client-id key, so together they show the JSON
 * answers and the file bytes that were sent. Attachments are files written to external storage and
 * picked through the file dialog.
 */
package com.example.phramacomm.ctu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.phramacomm.ctu.Activities.FormsActivity;
import com.example.phramacomm.ctu.Activities.LandingActivity;
import com.example.phramacomm.ctu.constants.AppConstants;
import com.example.phramacomm.ctu.constants.FilePicker;
import com.example.phramacomm.ctu.network.ArticleManager;
import com.example.phramacomm.ctu.network.FormLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import za.co.eai.smart_online.R;

/** Filling in and submitting a form, with attachments. */
public class FormTest extends PortalTestBase {

    /**
     * Every test starts as a verified user: the stored vercode equals the portal's code for the
     * stored email, and the portal's user record says verified. The landing screen is built once
     * so the app's start-up work for a signed-in user has run.
     */
    @Before
    public void verifiedUser() throws Exception {
        company("Acme Health", "246810");
        prefs().edit().putString(AppConstants.EMAIL_KEY, "ann@acme.test").commit();
        portal.users.put("ann@acme.test", new JSONObject().put("email", "ann@acme.test").put("verified", true));
        portal.codes.put("ann@acme.test", "246810");
        // FilePicker and ArticleManager keep static state across tests; without this reset, an
        // earlier test's attachments would be sent again.
        FilePicker.attachedFiles.clear();
        FilePicker.fileRegistry.clear();
        ArticleManager.articleDetails = null;
        Robolectric.buildActivity(LandingActivity.class).setup();
    }

    /** Opens a form as the landing screen's form titles do. */
    private FormsActivity form(String formId) throws Exception {
        // FormsActivity takes the form id from the static FormLoader.formList, so the id must be
        // set before the activity is built.
        FormLoader.formList = new JSONObject().put("formId", formId);
        FormsActivity form = Robolectric.buildActivity(FormsActivity.class).setup().get();
        // The form comes from the portal in the background, and content_holder gets children only
        // once the fields are built.
        waitUntil("the form", () -> ((LinearLayout) form.findViewById(R.id.content_holder)).getChildCount() > 0);
        return form;
    }

    private static File storedFile(String name, String text) throws Exception {
        // Files go under Robolectric's external storage directory, which the file picker lists; a
        // name with a folder, such as "scans/old.txt", appears there as the folder entry.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Creates the parent folder for nested names such as "scans/old.txt"; for a top-level name
        // the folder already exists.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Opens the file dialog from the field with that label and picks the row whose text equals
     * name; row 0 is always the parent entry "..".
     */
    private static void attach(FormsActivity form, String label, String name) {
        input(form, label).performClick();
        ListView files = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals("..", files.getAdapter().getItem(0));
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            // The loop does not break, so choose() runs once for every row equal to name.
            if (name.equals(files.getAdapter().getItem(i))) choose(i);
        }
    }

    /**
     * Finds a field by its "id" in the sent form's "fields" array and returns its "answers"; an
     * unknown id fails the test instead of returning null.
     */
    private static JSONArray answers(JSONObject form, String id) throws Exception {
        JSONArray fields = form.getJSONArray("fields");
        for (int i = 0; i < fields.length(); i++) {
            if (fields.getJSONObject(i).getString("id").equals(id)) return fields.getJSONObject(i).getJSONArray("answers");
        }
        throw new AssertionError("no field " + id);
    }

    @Test
    public void aFormFromAnArticleIsSubmittedWithItsAttachment() throws Exception {
        storedFile("scans/old.txt", "in a folder");
        storedFile("photo.txt", "a photo of the spill");
        ItemDetailActivity article = openArticle("a3");
        // The article's interact button opens its form, and the submission then carries the
        // article id "a3".
        article.findViewById(R.id.interact_img).performClick();
        FormsActivity form = next(article, FormsActivity.class);
        waitUntil("the form", () -> ((TextView) form.findViewById(R.id.form_name)).length() > 0);
        assertEquals("Incident report", ((TextView) form.findViewById(R.id.form_name)).getText());

        ((EditText) input(form, "What happened")).setText("Oil on the floor");
        input(form, "Photos").performClick();
        ListView files = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // In this directory the listing is "..", then the folder "scans", then "photo.txt", so row
        // 2 is the file.
        assertEquals("scans", files.getAdapter().getItem(1));
        assertEquals("photo.txt", files.getAdapter().getItem(2));
        choose(2);
        // After a pick, the upload field's first child reads "Attached:" followed by two spaces
        // and the file name.
        assertEquals("Attached:  photo.txt", attachedRow(form).getText());

        form.findViewById(R.id.submit_button).performClick();
        waitForToast("Form submitted successfully");
        assertTrue(form.isFinishing());
        // The first submission key is the client id, and the uploads map uses the same key, which
        // ties the form to its files.
        String clientId = portal.submissions.keySet().iterator().next();
        JSONObject submission = portal.submissions.get(clientId);
        assertTrue(submission.getBoolean("complete"));
        assertEquals("a3", submission.getString("articleid"));
        JSONObject sent = submission.getJSONObject("form");
        assertEquals("Oil on the floor", answers(sent, "what").getString(0));
        // The file field's answer is a stored name ending in "-photo.txt", while the upload itself
        // is keyed by the plain file name.
        assertTrue(answers(sent, "photos").getString(0).endsWith("-photo.txt"));
        assertEquals("a photo of the spill", new String(portal.uploads.get(clientId).get("photo.txt"), StandardCharsets.UTF_8));
    }

    private static TextView attachedRow(FormsActivity form) {
        // The upload field is a view group whose first child is the row naming the attached file.
        return (TextView) ((ViewGroup) input(form, "Upload file")).getChildAt(0);
    }

    @Test
    public void eachFieldTypeIsAnsweredAsTheBuilderWritesItAndSentWithoutAttachments() throws Exception {
        FormsActivity form = form("f1");
        EditText name = (EditText) input(form, "Your name");
        // Masking with TYPE_MASK_CLASS compares only the input class and ignores any variation or
        // flag bits the builder adds.
        assertEquals(InputType.TYPE_CLASS_PHONE, ((EditText) input(form, "Phone")).getInputType() & InputType.TYPE_MASK_CLASS);
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) input(form, "Visits")).getInputType() & InputType.TYPE_MASK_CLASS);
        name.setText("Ann");
        ((EditText) input(form, "Your email")).setText("ann@acme.test");
        ((EditText) input(form, "Phone")).setText("0821234567");
        ((EditText) input(form, "Comment")).setText("Friendly staff");
        ((EditText) input(form, "Visits")).setText("3");
        ((EditText) input(form, "Amount spent: ZAR")).setText("99.95");
        // A dropdown opens a list dialog; choose(1) picks the second option, "South", and the
        // field shows it.
        input(form, "Branch").performClick();
        choose(1);
        assertEquals("South", ((TextView) input(form, "Branch")).getText());
        input(form, "Time of visit").performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 5);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("9:05", ((TextView) input(form, "Time of visit")).getText());
        input(form, "Send to").performClick();
        choose(1);
        LinearLayout topics = (LinearLayout) input(form, "Topics");
        ((CheckBox) topics.getChildAt(1)).setChecked(true);

        form.findViewById(R.id.submit_button).performClick();
        waitForToast("Form submitted successfully");
        JSONObject sent = portal.submissions.values().iterator().next().getJSONObject("form");
        // A form opened without an article sends no article id.
        assertEquals("", sent.optString("articleid", ""));
        assertEquals("Ann", answers(sent, "name").getString(0));
        assertEquals("99.95", answers(sent, "spend").getString(0));
        assertEquals("South", answers(sent, "branch").getString(0));
        // Untouched radio button and date fields still send one empty answer rather than an empty
        // array.
        assertEquals("untouched radio button", "", answers(sent, "rating").getString(0));
        assertEquals("untouched date", "", answers(sent, "day").getString(0));
        assertEquals("9:05:00", answers(sent, "hour").getString(0));
        assertEquals("support@acme.test", answers(sent, "to").getString(0));
        // Only the checked box's label is sent, so checking child 1 gives ["Price"].
        assertEquals("[\"Price\"]", answers(sent, "topics").toString());
        // The uploads map has an entry for this submission even with nothing attached, and it is
        // empty.
        assertTrue(portal.uploads.values().iterator().next().isEmpty());
    }

    @Test
    public void datesGoOutWithDashesAndPrefilledAnswersShow() throws Exception {
        FormsActivity form = form("f2");
        // Form f2 carries prefilled answers, and the builder shows them in its fields.
        assertEquals("E-100", ((EditText) input(form, "Employee number")).getText().toString());
        assertEquals("Annual", ((TextView) input(form, "Kind of leave")).getText());
        input(form, "First day").performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2026, 2, 5);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("2026/3/5", ((TextView) input(form, "First day")).getText());
        form.findViewById(R.id.submit_button).performClick();
        waitForToast("Form submitted successfully");
        assertEquals("2026-3-5", answers(portal.submissions.values().iterator().next().getJSONObject("form"), "from").getString(0));
    }

    @Test
    public void anUnverifiedUserIsRefusedWithThePortalsMessage() throws Exception {
        // Only the portal's record changes and the stored vercode still matches, so the refusal
        // comes from the portal's verified flag.
        portal.users.get("ann@acme.test").put("verified", false);
        FormsActivity form = form("f2");
        form.findViewById(R.id.submit_button).performClick();
        waitForToast("Please register and verify your email address before submitting forms");
        // On refusal the bar goes GONE, the screen stays open and the portal stores nothing.
        assertEquals(View.GONE, form.findViewById(R.id.progress_bar).getVisibility());
        assertFalse(form.isFinishing());
        assertTrue(portal.submissions.isEmpty());
    }

    @Test
    public void anAttachmentCanBeRemovedAndAnUnknownFormIsReported() throws Exception {
        storedFile("photo.txt", "x");
        FormsActivity form = form("f3");
        attach(form, "Photos", "photo.txt");
        TextView row = attachedRow(form);
        // Tapping the attached row asks to remove the file; confirming empties
        // FilePicker.attachedFiles and takes the row out of its parent.
        row.performClick();
        assertEquals("Remove photo.txt from attachments?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(FilePicker.attachedFiles.isEmpty());
        assertEquals(null, row.getParent());

        // A form id the portal does not know shows an error toast; no form is built, so submit
        // then does nothing.
        FormLoader.formList = new JSONObject().put("formId", "f9");
        FormsActivity unknown = Robolectric.buildActivity(FormsActivity.class).setup().get();
        waitForToast("Unable to get form at this time, please try again later");
        unknown.findViewById(R.id.submit_button).performClick();
        assertFalse("nothing to submit", unknown.isFinishing());
    }

    @Test
    public void aSubmitThatCannotReachThePortalIsReported() throws Exception {
        storedFile("photo.txt", "x");
        FormsActivity form = form("f3");
        attach(form, "Photos", "photo.txt");
        // Stopping after the pick makes only the submit's requests fail, not the form load.
        stopPortal();
        form.findViewById(R.id.submit_button).performClick();
        waitForToast("Unable to submit form at this time, please try again later");
        // Removes the attachment and submits again; this submit also fails against the stopped
        // portal, so the test waits until the bar is GONE and the screen is still open.
        attachedRow(form).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        form.findViewById(R.id.submit_button).performClick();
        waitUntil("the failed check", () -> form.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertFalse(form.isFinishing());
    }
}
