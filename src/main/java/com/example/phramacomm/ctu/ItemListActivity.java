/*
 * Shows the article list and reacts to selections. In two-pane layouts the detail fragment
 * replaces the right pane; otherwise a progress bar is shown and ItemDetailActivity is started.
 * onResume hides that progress bar again when the user returns.
 */
package com.example.phramacomm.ctu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.phramacomm.ctu.network.AppStyle;

import za.co.eai.smart_online.R;

/**
 * An activity representing a list of Articles. This activity
 * has different presentations for handset and tablet-size devices. On
 * handsets, the activity presents a list of items, which when touched,
 * lead to a {@link ItemDetailActivity} representing
 * item details. On tablets, the activity presents the list of items and
 * item details side-by-side using two vertical panes.
 * <p/>
 * The activity makes heavy use of fragments. The list of items is a
 * {@link ItemListFragment} and the item details
 * (if present) is a {@link ArticleDetailFragment}.
 * <p/>
 * This activity also implements the required
 * {@link ItemSelectionCallback} interface
 * to listen for item selections.
 */
public class ItemListActivity extends AppCompatActivity
        implements ItemSelectionCallback {

    /**
     * Whether or not the activity is in two-pane mode, i.e. running on a tablet
     * device.
     */
    private boolean twoPane;
    private Toolbar toolbar;
    private Activity hostActivity;
    ProgressBar progressBar;

    private void setupToolbar(){
        toolbar.setBackgroundColor(Color.parseColor(AppStyle.toolBarColor));
        TextView toolbarText = (TextView) toolbar.findViewById(R.id.toolbar_text);
        toolbarText.setTextColor(Color.parseColor(AppStyle.toolBarTextColor));
    }

    @Override
    public void onItemSelected(String id) {
        // On tablets each selection builds a new detail fragment and replaces the pane, so only
        // one is ever shown.
        if (twoPane) {
            Bundle arguments = new Bundle();
            arguments.putString("item_id", id);
            ArticleDetailFragment fragment = new ArticleDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.item_detail_container, fragment).commit();

        } else {
            // Shows progress on the UI thread while the detail activity starts; onResume undoes
            // this.
            runOnUiThread(new ShowProgressTask(this));
            Intent detailIntent = new Intent(this, ItemDetailActivity.class);
            // The id travels under "item_id", the key ItemDetailActivity forwards to its fragment.
            detailIntent.putExtra("item_id", id);
            startActivity(detailIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_item_list);

        hostActivity = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");
        final Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(getResources().getColor(R.color.arrow_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The navigation arrow uses FinishClickListener instead of the default up handling.
        toolbar.setNavigationOnClickListener(new FinishClickListener(this));

        // Only the two-pane layout has a detail container, so its presence decides the mode.
        if (findViewById(R.id.item_detail_container) != null) {
            // If the detail container view is present, the
            // activity is in two-pane mode.
            twoPane = true;
            ItemListFragment itemListFragment = (ItemListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.item_list);
            // Single-choice mode keeps the selected row highlighted beside the details.
            itemListFragment.setActivateOnItemClick(true);
        }
        setupToolbar();
    }

    @Override
    public void onResume(){
        super.onResume();
        if(progressBar != null){
            // Hides the progress bar shown before opening details, once this screen is visible
            // again.
            runOnUiThread(new HideProgressTask(this));
        }
    }

}
