/*
 * Lists the answers given in the current assessment for review before submitting. onCreate finds
 * the layout views, wires the submit button, fills the list and styles the toolbar.
 * populateAnswers walks the questions in AssessmentManager.assessmentDetails in order and looks up
 * each one's answers in the shared AssessmentManager.answerGroups by id. It reads the chosen
 * option from the RadioGroup view stored with each answer. Submitting and closing are handled by
 * separate listener classes given this activity.
 */
package com.example.phramacomm.ctu.Activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.phramacomm.ctu.network.AppStyle;
import com.example.phramacomm.ctu.network.AssessmentManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

public class AssessmentSummaryActivity extends AppCompatActivity {
    private Toolbar toolbar;
    LinearLayout answersLayout;
    TextView titleText;
    Activity activity;
    TextView submitButton;

    //###################### Private functions #################################//
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setBackgroundColor(Color.parseColor(AppStyle.toolBarColor));
        TextView titleText = (TextView) toolbar.findViewById(R.id.toolbar_text);
        titleText.setTextColor(Color.parseColor(AppStyle.toolBarTextColor));

        toolbar.setNavigationOnClickListener(new SummaryCloseClickListener(this));
    }

    /**
     * Rows follow the order of the questions array; a question with no matching answer gets no row
     * at all.
     */
    private void populateAnswers() {
        JSONObject assessment;

        try {
            assessment = AssessmentManager.assessmentDetails;

            JSONArray questions = assessment.getJSONArray("questions");

            titleText.setText(assessment.getString("title"));

            for (int counter = 0; counter < questions.length(); counter++) {
                JSONObject question = questions.getJSONObject(counter);
                String questionId = question.getString("id");

                // Each question scans all of answerGroups, so two answers sharing one question id
                // would produce two rows for that question.
                for (int answerCounter = 0; answerCounter < AssessmentManager.answerGroups.length(); answerCounter++) {
                    JSONObject answer = AssessmentManager.answerGroups.getJSONObject(answerCounter);

                    // Ids are compared ignoring case.
                    if (answer.getString("id").equalsIgnoreCase(questionId)) {
                        // Populate UI
                        View answerView = getLayoutInflater().inflate(R.layout.answer_item, null);

                        // Find question & answer views
                        TextView questionTextTV = (TextView) answerView.findViewById(R.id.question_text);
                        TextView answerTextTV = (TextView) answerView.findViewById(R.id.answer_text);
                        TextView questionCounterText = (TextView) answerView.findViewById(R.id.question_count);

                        // Populate details
                        questionTextTV.setText(question.getString("text"));
                        // The label is the 1-based position in the questions array, not a count of
                        // rows shown: counter 2 gives "Question 3" even if earlier questions had
                        // no row.
                        questionCounterText.setText("Question " + (counter + 1));

                        // "rg" holds a live RadioGroup object put into the JSON rather than JSON
                        // data; get returns it unchanged and the cast depends on that.
                        RadioGroup rg = (RadioGroup) answer.get("rg");
                        int radioGroupButtonCount = rg.getChildCount();

                        // Only RadioButton children are checked. If none is checked, the answer
                        // text keeps its layout default, and if several were checked the last in
                        // child order would win.
                        for (int radioGroupCounter = 0; radioGroupCounter < radioGroupButtonCount; radioGroupCounter++) {
                            View rgView = rg.getChildAt(radioGroupCounter);

                            if (rgView instanceof RadioButton) {
                                RadioButton rBtn = (RadioButton) rgView;

                                if (rBtn.isChecked()) {
                                    answerTextTV.setText(rBtn.getText());
                                }
                            }
                        }

                        answersLayout.addView(answerView);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //###################### Overridden functions ###############################//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_summary);

        activity = this;

        answersLayout = (LinearLayout) findViewById(R.id.assessment_linear_view);
        titleText = (TextView) findViewById(R.id.assessment_title);
        // These lookups come before populateAnswers, which writes into titleText and
        // answersLayout.
        submitButton = (TextView) findViewById(R.id.submit_button);

        submitButton.setOnClickListener(new SummarySubmitClickListener(this));

        // Init Views
        populateAnswers();

        setupToolbar();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_assessment_summary, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
