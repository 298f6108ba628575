/*
 * Drives the assessment screen end to end under Robolectric against the portal set up in
 * PortalTestBase. Each test starts from the safety article's assessment button, answers questions
 * by checking radio buttons on the three pager pages, and advances with the bottom label. Answers,
 * navigation and the summary screen are checked on screen, and the submitted JSON is read back
 * from the portal's recorded assessments. The helpers share the assessment and pager fields set in
 * the @Before method, so they are only usable after that setup has waited for all three pages.
 */
package com.example.phramacomm.ctu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.phramacomm.ctu.Activities.AssessmentActivity;
import com.example.phramacomm.ctu.Activities.AssessmentSummaryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import za.co.eai.smart_online.R;

/** Taking an assessment. */
public class AssessmentTest extends PortalTestBase {

    /**
     * Set once per test by openFromTheArticle; every helper below reads it.
     */
    private AssessmentActivity assessment;
    private ViewPager pages;

    /** Opens the one assessment of the safety article, as its assessment button does. */
    @Before
    public void openFromTheArticle() throws Exception {
        company("Acme Health", "246810");
        ItemDetailActivity article = openArticle("a3");
        article.findViewById(R.id.assessment_img).performClick();
        assessment = next(article, AssessmentActivity.class);
        // The pager and its adapter appear only after the questions load, so both are polled
        // before the pager is cast and its children are counted.
        waitUntil("the questions", () -> assessment.findViewById(R.id.view_pager) != null
                && ((ViewPager) assessment.findViewById(R.id.view_pager)).getAdapter() != null);
        pages = assessment.findViewById(R.id.view_pager);
        // Three children means every question page is attached, which page() depends on because it
        // only searches attached children.
        waitUntil("the question pages", () -> pages.getChildCount() == 3);
    }

    /**
     * Finds a page by its "Question n" label rather than by child index, since the pager's child
     * order need not follow question order; question is zero-based, so page(2) looks for "Question
     * 3".
     */
    private View page(int question) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (((TextView) page.findViewById(R.id.question_number)).getText().equals("Question " + (question + 1))) return page;
        }
        throw new AssertionError("no page for question " + question);
    }

    /**
     * choice is the radio button's index inside the group, e.g. answer(2, 1) checks the second
     * option of the third question.
     */
    private void answer(int question, int choice) {
        ((RadioButton) ((RadioGroup) page(question).findViewById(R.id.radio_group)).getChildAt(choice)).setChecked(true);
    }

    private void next() {
        assessment.findViewById(R.id.next_text).performClick();
    }

    /**
     * Answers 0, 0 and 1, then presses the label three times: twice to reach the last page, and
     * once more, where it reads "Submit", to open the summary.
     */
    private AssessmentSummaryActivity answerAllAndFinish() {
        answer(0, 0);
        answer(1, 0);
        answer(2, 1);
        next();
        next();
        next();
        return next(assessment, AssessmentSummaryActivity.class);
    }

    @Test
    public void anAnsweredAssessmentIsSummarisedAndSubmitted() throws Exception {
        assertEquals("Safety quiz", ((TextView) assessment.findViewById(R.id.toolbar_text)).getText());
        View first = page(0);
        assertEquals("1 of 3", ((TextView) first.findViewById(R.id.question_count)).getText());
        assertEquals("Where is the fire exit?", ((TextView) first.findViewById(R.id.question_text)).getText());
        // Option index 1 of the first question, confirming the radio children follow the portal's
        // option order.
        assertEquals("On the roof", ((RadioButton) ((RadioGroup) first.findViewById(R.id.radio_group)).getChildAt(1)).getText());

        AssessmentSummaryActivity summary = answerAllAndFinish();
        assertEquals("Safety quiz", ((TextView) summary.findViewById(R.id.assessment_title)).getText());
        ViewGroup answers = summary.findViewById(R.id.assessment_linear_view);
        assertEquals(3, answers.getChildCount());
        View third = answers.getChildAt(2);
        assertEquals("Question 3", ((TextView) third.findViewById(R.id.question_count)).getText());
        assertEquals("Wear a hard hat on site?", ((TextView) third.findViewById(R.id.question_text)).getText());
        // "No" is option 1 of the third question, the choice made by answerAllAndFinish.
        assertEquals("No", ((TextView) third.findViewById(R.id.answer_text)).getText());

        summary.findViewById(R.id.submit_button).performClick();
        waitForToast("Assessment submitted successfully");
        assertTrue(summary.isFinishing());
        // Index 0 is this test's only submission.
        JSONObject sent = portal.assessments.get(0);
        assertEquals("s1", sent.getString("formId"));
        // The space in the company name arrives encoded as a plus sign.
        assertEquals("Acme+Health", sent.getString("company"));
        JSONArray chosen = sent.getJSONArray("answers");
        assertEquals("q3", chosen.getJSONObject(2).getString("questionId"));
        assertEquals("No", chosen.getJSONObject(2).getString("answer"));

        // Once the summary has closed, the toolbar navigation tap closes the assessment as well.
        tapNavigation(assessment);
        assertTrue(assessment.isFinishing());
    }

    @Test
    public void theLastPageReadsSubmitAndWantsEveryQuestionAnswered() {
        TextView label = assessment.findViewById(R.id.next_text);
        assertEquals("Next", label.getText());
        // Moving from page 0 to 1 keeps "Next"; moving to the last page switches the label to
        // "Submit".
        next();
        assertEquals(1, pages.getCurrentItem());
        assertEquals("Next", label.getText());
        next();
        assertEquals("Submit", label.getText());
        answer(0, 0);
        // Question 2 is left blank on purpose, so submitting from the last page must show the
        // toast and stay on page index 2.
        answer(2, 0);
        next();
        waitForToast("Please ensure all questions are answered");
        assertEquals(2, pages.getCurrentItem());
        pages.setCurrentItem(1);
        assertEquals("Next", label.getText());
        View first = page(0);
        // Destroys page 0 through the adapter, as the pager does when a page falls outside its
        // offscreen limit, and expects the view to be detached.
        pages.getAdapter().destroyItem(pages, 0, first);
        assertEquals("a page past the pager's limit is removed", null, first.getParent());
    }

    @Test
    public void aRefusedSubmissionShowsThePortalsMessage() {
        AssessmentSummaryActivity summary = answerAllAndFinish();
        ((RadioGroup) page(1).findViewById(R.id.radio_group)).clearCheck();
        summary.findViewById(R.id.submit_button).performClick();
        waitForToast("Question 2 has no answer");
        assertEquals(View.GONE, summary.findViewById(R.id.progress_bar).getVisibility());
        assertFalse(summary.isFinishing());
        assertTrue(portal.assessments.isEmpty());

        // With the portal stopped the request fails; the test only waits for the progress bar to
        // hide and then leaves through the navigation button.
        stopPortal();
        summary.findViewById(R.id.submit_button).performClick();
        waitUntil("the failed submission", () -> summary.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        tapNavigation(summary);
        assertTrue(summary.isFinishing());
    }
}
