/*
 * Hosts one article detail fragment on phones. It styles the toolbar from AppStyle colours, adds
 * the fragment on a fresh start only, and shows the checkout icon whenever the shared cart is not
 * empty. The up button returns to the article list.
 */
package com.example.phramacomm.ctu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.phramacomm.ctu.constants.AppConstants;
import com.example.phramacomm.ctu.network.AppStyle;
import com.example.phramacomm.ctu.network.ShopManager;

import za.co.eai.smart_online.R;

/**
 * An activity representing a single Article detail screen. This
 * activity is only used on handset devices. On tablet-size devices,
 * item details are presented side-by-side with a list of items
 * in a {@link ItemListActivity}.
 * <p/>
 * This activity is mostly just a 'shell' activity containing nothing
 * more than a {@link ArticleDetailFragment}.
 */
public class ItemDetailActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Shown or hidden in onResume from the cart size; tapping it opens checkout.
     */
    ImageView checkoutButton;

    private void setupToolbar(){
        // Color.parseColor throws on text it cannot parse, so AppStyle colours must be parseable
        // colour strings.
        toolbar.setBackgroundColor(Color.parseColor(AppStyle.toolBarColor));
        TextView toolbarText = (TextView) toolbar.findViewById(R.id.toolbar_text);
        toolbarText.setTextColor(Color.parseColor(AppStyle.toolBarTextColor));

        checkoutButton = (ImageView) toolbar.findViewById(R.id.checkout_button);
        checkoutButton.setOnClickListener(new CheckoutClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_item_detail);
        // Recorded in a static field so code outside this screen can reach the current activity.
        AppConstants.currentActivity = this;

        // Set up the Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");
        // The back arrow is tinted with arrow_color so it matches the toolbar.
        final Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(getResources().getColor(R.color.arrow_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            // Forwards the id from the launching intent into the fragment arguments.
            arguments.putString("item_id", getIntent().getStringExtra("item_id"));
            ArticleDetailFragment fragment = new ArticleDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.item_detail_container, fragment).commit();
        }
        // Runs after setContentView and before onResume, which needs checkoutButton to be bound.
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Goes back to the article list rather than relying on the back stack.
            NavUtils.navigateUpTo(this, new Intent(this, ItemListActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning from checkout after an order hides the icon again.
        if(ShopManager.cart.length()>0){
            checkoutButton.setVisibility(View.VISIBLE);
        } else {
            checkoutButton.setVisibility(View.GONE);
        }
    }
}
