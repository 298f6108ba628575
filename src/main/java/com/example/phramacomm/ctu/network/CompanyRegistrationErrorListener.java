/*
 * On any failure of the company lookup, hides the owner's progress bar and shows a long toast that
 * asks the user to try again.
 */
package com.example.phramacomm.ctu.network;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CompanyRegistrationErrorListener implements Response.ErrorListener {

    final CompanyRegistration owner;

    CompanyRegistrationErrorListener(CompanyRegistration owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // INVISIBLE keeps the bar's space in the layout.
        owner.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(owner.activity, "Unable to get company details, please try again", Toast.LENGTH_LONG).show();
    }
}
