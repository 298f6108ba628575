/*
 * Handles taps on the landing grid. The tapped position indexes the shared
 * CategoryManager.categories array, and the chosen object is stored in
 * CategoryManager.categoryDetails for later screens. Routing depends on the category's "name",
 * compared case-insensitively and often combined with the app_name string resource, so one
 * category can behave differently between app builds. Named special cases open a web viewer at a
 * fixed address, show a snackbar or open registration. Any other category opens
 * ChildCategoryActivity when it has a non-empty "children" array, and otherwise asks the landing
 * activity to show its articles.
 */
package com.example.phramacomm.ctu.Activities;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.AdapterView;

import com.example.phramacomm.ctu.constants.AppConstants;
import com.example.phramacomm.ctu.network.CategoryManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

class LandingItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final LandingActivity landingActivity;

    LandingItemClickListener(LandingActivity landingActivity) {
        this.landingActivity = landingActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        JSONObject json = null;
        try {
            // The grid position is used directly as the array index, so the grid must list
            // categories in the same order as CategoryManager.categories.
            json = CategoryManager.categories.getJSONObject(position);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The tapped category is stored in shared static state before any branching, so every
        // branch, the web-page ones included, leaves it as the current category.
        CategoryManager.categoryDetails = json;

        try {
            JSONArray children = null;

            if (CategoryManager.categoryDetails.getString("name").equalsIgnoreCase("GloCell"))
            {
                // This first check ignores app_name, so this category opens the web viewer in
                // every build. The address travels under AppConstants.URL_KEY.
                Intent toWebPage = new Intent(landingActivity.activity, WebViewerActivity.class);
                toWebPage.putExtra(AppConstants.URL_KEY, "http://www.mobile-partner.example");
                landingActivity.startActivity(toWebPage);

            }
            else if (CategoryManager.categoryDetails.getString("name").equalsIgnoreCase("FAQ") && landingActivity.getResources().getString(R.string.app_name).equalsIgnoreCase("GloCell CEMS"))
            {
                // This case is reached only when the earlier names did not match, and it applies
                // only when app_name equals the given build name. In other builds the same
                // category falls through to the generic children/articles handling.
                Intent browserIntent = new Intent(landingActivity.activity, WebViewerActivity.class);
                browserIntent.putExtra(AppConstants.URL_KEY, "http://www.mobile-partner.example/faq2");
                landingActivity.startActivity(browserIntent);

            }
            else if (CategoryManager.categoryDetails.getString("name").equalsIgnoreCase("CEMS Portal") && landingActivity.getResources().getString(R.string.app_name).equalsIgnoreCase("GloCell CEMS"))
            {
                // This is another build-specific web page, chosen by the same name-plus-app_name
                // test.
                Intent addGroupPage = new Intent(landingActivity.activity, WebViewerActivity.class);
                addGroupPage.putExtra(AppConstants.URL_KEY, "https://portal.mobile-partner.example/portal/app/login");
                landingActivity.startActivity(addGroupPage);

            }
            else if (CategoryManager.categoryDetails.getString("name").equalsIgnoreCase("Collaborate") && landingActivity.getResources()
                    .getString(R.string.app_name).equalsIgnoreCase("GloCell CEMS"))
            {
                // This uses the same name-plus-app_name test as the cases above, opening its own
                // fixed page in the web viewer.
                Intent addGroupPage = new Intent(landingActivity.activity, WebViewerActivity.class);
                addGroupPage.putExtra(AppConstants.URL_KEY, "http://www.teamspace.example/mobile-partner/");
                landingActivity.startActivity(addGroupPage);

            }
            else if (CategoryManager.categoryDetails.getString("name").equalsIgnoreCase("Leads") && landingActivity.getResources()
                    .getString(R.string.app_name).equalsIgnoreCase("GloCell CEMS"))
            {

                // No navigation happens here. The snackbar is anchored to the activity's gridView,
                // and the only other effect of the tap is the categoryDetails update made above.
                Snackbar mySnackbar = Snackbar.make(landingActivity.activity.gridView, "Coming soon", Snackbar.LENGTH_SHORT);
                mySnackbar.show();

            }
            else if (CategoryManager.categoryDetails.getString("name").equalsIgnoreCase("Collaborate") && landingActivity.getResources()
                    .getString(R.string.app_name).equalsIgnoreCase("ITMonkey"))
            {
                // The category name is the same as in an earlier web-view case but paired with a
                // different app_name, so each build opens its own page.
                Intent browserIntent = new Intent(landingActivity.activity, WebViewerActivity.class);
                browserIntent.putExtra(AppConstants.URL_KEY, "http://www.teamspace.example/second-partner/");
                landingActivity.startActivity(browserIntent);

            }
            else if (CategoryManager.categoryDetails.getString("name").equalsIgnoreCase("Register") && landingActivity.getResources()
                    .getString(R.string.app_name).equalsIgnoreCase("ITMonkey"))
            {
                // Registration is reached only through this build-specific case. Every other build
                // treats a "Register" category like any other category.
                Intent registrationPage = new Intent(landingActivity.activity, RegistrationActivity.class);

                if (!landingActivity.prefs.getString("email", "na").contains("@"))
                    registrationPage.putExtra("update","no");
                else
                    registrationPage.putExtra("update","yes");

                landingActivity.startActivity(registrationPage);
            }
            else {
                try {
                    // getJSONArray throws if "children" is missing or is not an array. That
                    // exception is caught just below, and nothing is opened.
                    children = json.getJSONArray("children");
                    if (children.length() > 0) {
                        Intent intent = new Intent(landingActivity.activity, ChildCategoryActivity.class);
                        // The selected category and its children travel as JSON strings, because
                        // intent extras here carry strings rather than JSON objects.
                        intent.putExtra("selected_cat", json.toString());
                        intent.putExtra("children", children.toString());
                        landingActivity.activity.startActivity(intent);
                    } else {
                        // An empty children array marks a leaf category, so its articles are shown
                        // directly from the landing screen.
                        landingActivity.showCategoryArticles(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
