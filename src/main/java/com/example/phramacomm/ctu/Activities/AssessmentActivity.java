/*
 * Shows an assessment as a swipeable pager of questions. onCreate asks AssessmentManager to fetch
 * the assessment and then styles the toolbar. The public initViews reads
 * AssessmentManager.assessmentDetails to set the title and build the pager from its "questions"
 * array. Page changes, the next action and the back arrow are handled by separate listener classes
 * that receive this activity. Answers live in the shared static AssessmentManager.answerGroups,
 * which initViews empties and the summary screen later reads.
 */
package com.example.phramacomm.ctu.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.example.phramacomm.ctu.network.AppStyle;
import com.example.phramacomm.ctu.network.AssessmentManager;
import com.example.phramacomm.ctu.tiles.QuestionPagerAdapter;

import org.json.JSONArray;
import org.json.JSONException;

import za.co.eai.smart_online.R;

public class AssessmentActivity extends AppCompatActivity {
    ViewPager viewPager;
    QuestionPagerAdapter adapter;
    TextView nextText;
    AssessmentActivity self;

    /**
     * Number of entries in the "questions" array, set by initViews; it stays 0 if that array
     * cannot be read.
     */
    int questionCount;
    private Toolbar toolbar;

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

        toolbar.setNavigationOnClickListener(new AssessmentFinishClickListener(this));
    }

    private void loadAssessment() {
        new AssessmentManager(self).fetchAssessment();
    }

    //###################### Public functions #################################//

    public void initViews() {
        // initViews needs toolbar already assigned by setupToolbar and an assessment already
        // stored in AssessmentManager.assessmentDetails.
        nextText = (TextView) findViewById(R.id.next_text);

        // A missing "title" only skips the title text; the question setup in the next block still
        // runs.
        try {
            getSupportActionBar().setTitle("");

            TextView titleText = (TextView) toolbar.findViewById(R.id.toolbar_text);
            titleText.setText(AssessmentManager.assessmentDetails.getString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // answerGroups is replaced with an empty array first, so answers from an earlier
        // assessment cannot match question ids when the summary is built.
        try {
            // Init Group Arrays
            AssessmentManager.answerGroups = new JSONArray();
            questionCount = AssessmentManager.assessmentDetails.getJSONArray("questions").length();

            // Init dynamic Groups
            adapter = new QuestionPagerAdapter(self, AssessmentManager.assessmentDetails.getJSONArray("questions"));
            viewPager = (ViewPager) findViewById(R.id.view_pager);
            viewPager.setAdapter(adapter);
            // Keeps up to 50 pages on each side of the current one alive instead of destroying
            // them, so question views of an assessment with up to 51 questions stay in memory
            // while swiping.
            viewPager.setOffscreenPageLimit(50);
            viewPager.addOnPageChangeListener(new AssessmentPageChangeListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The next listener is attached even when the "questions" array could not be read and no
        // pager was set up.
        nextText.setOnClickListener(new AssessmentNextClickListener(this));
    }

    //###################### Overridden functions ###############################//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment);

        // self must be set before loadAssessment, which hands it to AssessmentManager.
        self = this;
        loadAssessment();
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_assessment, menu);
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
