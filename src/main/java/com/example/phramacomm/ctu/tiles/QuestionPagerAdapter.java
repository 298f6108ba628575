/*
 * Pager adapter for an assessment. Each page shows one question's number, its position out of the
 * total, its text and one radio button per answer. As each page is built, its RadioGroup is
 * registered together with the question id in the static AssessmentManager.answerGroups array.
 * Pages are added to the container and returned as their own keys.
 */
package com.example.phramacomm.ctu.tiles;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.phramacomm.ctu.Activities.AssessmentActivity;
import com.example.phramacomm.ctu.network.AssessmentManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

public class QuestionPagerAdapter extends PagerAdapter {

    AssessmentActivity activity;
    JSONArray questions;

    public QuestionPagerAdapter(AssessmentActivity a, JSONArray array){
        activity = a;
        questions = array;
    }

    @Override
    public int getCount() {
        return questions.length();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The root of question_item must be a LinearLayout for this cast.
        return view == ((LinearLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View item_view = activity.getLayoutInflater().inflate(R.layout.question_item, container, false);

        TextView num = (TextView) item_view.findViewById(R.id.question_number);
        TextView count = (TextView) item_view.findViewById(R.id.question_count);
        TextView question_txt = (TextView) item_view.findViewById(R.id.question_text);
        RadioGroup rg = (RadioGroup) item_view.findViewById(R.id.radio_group);

        // Positions are zero-based, so page 0 of 5 shows 1 of 5 and Question 1.
        count.setText((position+1) + " of " + questions.length());
        num.setText("Question " + (position+1));

        try{
            JSONObject question = questions.getJSONObject(position);


            question_txt.setText(question.getString("text"));

            JSONArray values = question.getJSONArray("values");
            // Buttons are added in the order of the values array, labelled with each answer's
            // text.
            for(int i =0; i<values.length();i++){
                JSONObject answer = values.getJSONObject(i);
                RadioButton rb = new RadioButton(activity);
                rb.setText(answer.getString("answer"));
                rb.setTextColor(Color.DKGRAY);
                rg.addView(rb);
            }

            JSONObject answerGroup = new JSONObject();
            answerGroup.put("id", question.getString("id"));
            // The live RadioGroup view is stored as a value, so this entry holds a view reference
            // rather than plain JSON data.
            answerGroup.put("rg",rg);
            // An entry is appended every time a page is instantiated. A page rebuilt after the
            // pager destroyed it therefore adds a second entry with the same id.
            AssessmentManager.answerGroups.put(answerGroup);
        }catch (JSONException e){
            // If text or values is missing, the page is still shown, partly built and without an
            // answerGroups entry.
            e.printStackTrace();
        }

        container.addView(item_view);

        return item_view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
