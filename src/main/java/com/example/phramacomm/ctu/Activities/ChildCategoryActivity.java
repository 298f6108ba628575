/*
 * Shows the subcategories of a selected category, which arrive as JSON strings in the intent
 * extras "children" and "selected_cat". onCreate parses both, fills the list, labels the all-in
 * text with the category name and styles the toolbar with a tinted back arrow. Taps on list items,
 * the all-in text and the back arrow go to separate listener classes given this activity.
 * openCategory records the chosen category in CategoryManager.categoryDetails and opens either the
 * web shop or an article list.
 */
package com.example.phramacomm.ctu.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.example.phramacomm.ctu.config.ServerUrls;
import com.example.phramacomm.ctu.network.AppStyle;
import com.example.phramacomm.ctu.network.ArticleListManager;
import com.example.phramacomm.ctu.network.CategoryManager;
import com.example.phramacomm.ctu.tiles.ChildCategoryAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

public class ChildCategoryActivity extends AppCompatActivity {
    /**
     * Parsed from the "selected_cat" extra; stays null if parsing fails.
     */
    JSONObject selectedCategory;
    /**
     * Parsed from the "children" extra; stays null if parsing fails.
     */
    JSONArray children;
    Activity activity;

    //###################### Callbacks #################################//
    void openCategory(JSONObject category) {
        // categoryDetails is set before the branch, so it is also updated for the shop case and
        // when reading "name" fails. A category named "Shop" in any letter case opens
        // WebViewerActivity at ServerUrls.baseUrl under the "URL" extra; any other name loads its
        // articles through ArticleListManager.
        CategoryManager.categoryDetails = category;

        try {
            if (category.getString("name").equalsIgnoreCase("Shop")) {
                Intent browserIntent = new Intent(activity, WebViewerActivity.class);
                browserIntent.putExtra("URL", ServerUrls.baseUrl);
                activity.startActivity(browserIntent);
            } else {
                new ArticleListManager(activity, null, category).loadArticles();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Toolbar toolbar;
    private ListView listView;

    private TextView allInText;

    //###################### Private functions #################################//
    private void applyToolbarColors() {
        // Requires toolbar to be assigned; onCreate calls this as its last step, after the toolbar
        // lookup.
        toolbar.setBackgroundColor(Color.parseColor(AppStyle.toolBarColor));
        TextView titleText = (TextView) toolbar.findViewById(R.id.toolbar_text);
        titleText.setTextColor(Color.parseColor(AppStyle.toolBarTextColor));
    }

    /**
     * Needs listView and allInText, which onCreate looks up before calling this.
     */
    private void setupListeners() {
        listView.setOnItemClickListener(new ChildCategoryItemClickListener(this));
        allInText.setOnClickListener(new ChildCategoryLoadClickListener(this));
    }

    //###################### Overridden functions ###############################//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_category);

        activity = this;
        listView = (ListView) findViewById(R.id.list_view);
        allInText = (TextView) findViewById(R.id.all_in_text);

        // Read intent extras
        try {
            // Each extra is parsed in its own try, so a malformed "children" string does not stop
            // "selected_cat" from being read.
            children = new JSONArray(getIntent().getExtras().getString(
                    "children"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            selectedCategory = new JSONObject(getIntent().getExtras().getString(
                    "selected_cat"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // List Setup
        try {
            // The list shows the children extra parsed above, which taps index too.
            ChildCategoryAdapter adapter = new ChildCategoryAdapter(activity,
                    children);
            // Any exception while building or setting the adapter is caught, which leaves the list
            // empty while the rest of onCreate still runs.
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String catRaw = selectedCategory.getString("name");
            // Capitalises only the first letter and lowercases the rest, e.g. "SKIN CARE" becomes
            // "Skin care".
            String catName = String.valueOf(catRaw.charAt(0)).toUpperCase()
                    + catRaw.substring(1, catRaw.length()).toLowerCase();

            this.allInText.setText("All in " + catName);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");

        // The back arrow is tinted with arrow_color using SRC_ATOP, which recolours the drawn
        // pixels while keeping the arrow's shape and transparency.
        Drawable upArrow = getResources().getDrawable(
                R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(
                getResources().getColor(R.color.arrow_color),
                PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Setup close button
        toolbar.setNavigationOnClickListener(new ChildCategoryCloseListener(this));

        // Setup Listeners
        setupListeners();

        // Setup Colors
        applyToolbarColors();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_child_category, menu);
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
