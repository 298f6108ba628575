/*
 * Parses the company lookup reply. When it holds a real company name, the listener copies its
 * toolbar colours and layout style into AppStyle, starts the form fetch, saves the name and opens
 * LandingActivity in place of the current activity. A "null" name or a malformed reply hides the
 * progress bar and shows a toast instead.
 */
package com.example.phramacomm.ctu.network;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.example.phramacomm.ctu.Activities.LandingActivity;
import com.example.phramacomm.ctu.constants.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

class CompanyRegistrationListener implements Response.Listener {

    final CompanyRegistration owner;

    CompanyRegistrationListener(CompanyRegistration owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object o) {
        // The cast holds because the owner builds a StringRequest, which delivers its body as a
        // String.
        handleRegisterResponse((String)o);
    }

    public void handleRegisterResponse(String response){
        Log.wtf("Register response: ", response);
        try {
            JSONObject registrationData = new JSONObject(response).getJSONObject("data");
            String companyName = registrationData.getString("company");
            if (companyName != null){
                // A JSON null read with getString comes back as the text "null", so that reply is
                // treated as an unknown company.
                if (!companyName.equalsIgnoreCase("null")){
                    JSONObject colorScheme = registrationData.getJSONObject("colorScheme");
                    JSONObject toolBarColour = colorScheme.getJSONObject("titleBar");
                    String toolbarColorString = toolBarColour.getString("backgroundColour");
                    String toolBarTextColorString = toolBarColour.getString("textColor");
                    // Colours may arrive without the hash: "ff0000" becomes "#ff0000", while a
                    // value already starting with "#" is kept as it is.
                    if (!toolbarColorString.startsWith("#"))
                        toolbarColorString = "#" + toolbarColorString;
                    if (!toolBarTextColorString.startsWith("#"))
                        toolBarTextColorString = "#" + toolBarTextColorString;
                    AppStyle.toolBarColor = toolbarColorString;
                    AppStyle.toolBarTextColor = toolBarTextColorString;
                    JSONObject layout = colorScheme.getJSONObject("layout");
                    AppStyle.layoutStyle = layout.getString("style");

                    // Any key missing from colorScheme throws before this point, so the form fetch
                    // and the navigation happen only after every style value is stored.
                    FormManager formManager = new FormManager(owner.activity);
                    formManager.fetchForms();

                    // commit writes the name synchronously, before the next activity starts.
                    owner.prefs.edit().putString(AppConstants.COMPANY_NAME_KEY, companyName).commit();

                    Intent dashBoardIntent = new Intent(owner.activity, LandingActivity.class);
                    owner.activity.startActivity(dashBoardIntent);
                    owner.activity.finish();
                }else {
                    owner.progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(owner.activity, "Unable to get company details, please check that you have entered the correct SOID", Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            // A missing key at any level, including "data" or "company", lands here.
            e.printStackTrace();
            owner.progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(owner.activity, "Unable to get company details, please try again", Toast.LENGTH_LONG).show();
        }
    }
}
