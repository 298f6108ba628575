/*
 * Moves the assessment pager forward one page per click, and on the last page acts as submit. It
 * counts checked radio buttons across every entry in the shared static
 * AssessmentManager.answerGroups, each of which must hold a RadioGroup under "rg". The summary
 * screen opens only when that count equals the activity's questionCount; otherwise a toast asks
 * for all answers.
 */
package com.example.phramacomm.ctu.Activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.phramacomm.ctu.network.AssessmentManager;

import org.json.JSONException;
import org.json.JSONObject;

class AssessmentNextClickListener implements View.OnClickListener {

    final AssessmentActivity activity;

    AssessmentNextClickListener(AssessmentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getCurrentItem is zero-based, so with 5 questions the last page is index 4, and 4+1 == 5
        // takes the submit path.
        if ((activity.viewPager.getCurrentItem()+1) == activity.questionCount)
        {
            //Last Question and Last Page

            // Count the answered questions
            int count = 0;
            // Every checked RadioButton child of every group adds one to count; children that are
            // not RadioButtons are skipped.
            for (int x = 0; x<AssessmentManager.answerGroups.length(); x++)
            {
                // An entry whose "rg" lookup throws is logged and skipped, so its answers add
                // nothing and can keep the total below questionCount.
                try {
                    JSONObject object = AssessmentManager.answerGroups.getJSONObject(x);

                    RadioGroup rg = (RadioGroup)object.get("rg");

                    int childCount = rg.getChildCount();

                    for (int i = 0; i < childCount; i++) {
                        View o = rg.getChildAt(i);
                        if (o instanceof RadioButton) {
                            RadioButton button = (RadioButton) o;
                            if (button.isChecked()){count++;}
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // With 5 questions and 4 checked buttons, 4 != 5, so the toast shows and the user
            // stays on the last page.
            if (count == activity.questionCount)
            {
                Log.wtf("All selected", "");
                Intent summary = new Intent(activity.self, AssessmentSummaryActivity.class);
                activity.startActivity(summary);

            }else{ Toast.makeText(activity.self, "Please ensure all questions are answered", Toast.LENGTH_LONG).show();}

        }else {activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem()+1);}
    }
}
