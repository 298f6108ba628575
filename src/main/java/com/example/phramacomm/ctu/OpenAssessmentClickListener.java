/*
 * Opens an assessment from the article detail fragment. If there is exactly one assessment form,
 * it is stored in the shared AssessmentManager.formData and AssessmentActivity starts directly.
 * Otherwise the whole form list goes to an AssessmentDialog.
 */
package com.example.phramacomm.ctu;

import android.content.Intent;
import android.view.View;

import com.example.phramacomm.ctu.Activities.AssessmentActivity;
import com.example.phramacomm.ctu.dialogs.AssessmentDialog;
import com.example.phramacomm.ctu.network.AssessmentManager;

import org.json.JSONException;

class OpenAssessmentClickListener implements View.OnClickListener {
    final ArticleDetailFragment fragment;

    OpenAssessmentClickListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only a length of exactly 1 skips the dialog; an empty form list also goes to
        // AssessmentDialog.
        if (fragment.assessmentForms.length() == 1) {
            try {
                AssessmentManager.formData = fragment.assessmentForms
                        .getJSONObject(0);
                Intent intent = new Intent(fragment.getActivity(),
                        AssessmentActivity.class);

                fragment.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            new AssessmentDialog(fragment.getActivity(), fragment.assessmentForms).show();
        }
    }
}
