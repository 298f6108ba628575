/*
 * Shows the shopping cart held in the shared ShopManager.cart, with its total price. onCreate
 * looks up the views, wires the checkout button, adds one row per cart entry, styles the toolbar
 * and computes the total. Each cart entry is a JSON object with title, price, quantity and
 * image_url. The rows and the total are both derived from these entries. Checkout, close and
 * per-item quantity taps are handled by separate listener classes given this activity.
 */
package com.example.phramacomm.ctu.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.phramacomm.ctu.Utilities.ImageLoadTask;
import com.example.phramacomm.ctu.network.AppStyle;
import com.example.phramacomm.ctu.network.ShopManager;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

public class CheckoutActivity extends AppCompatActivity {
    //###################### Private Fields ###############################//
    private Toolbar toolbar;

    private TextView totalText;
    private TextView checkoutButton;

    CheckoutActivity activity;
    LinearLayout productHolder;

    //###################### Private functions #################################//
    private void setupCheckoutButton() {
        checkoutButton.setOnClickListener(new CheckoutSubmitClickListener(this));
    }

    /**
     * One row per cart entry, in cart order. A row is added only after all its fields are filled,
     * so an entry that fails JSON reading is left out and the other entries are still shown.
     */
    private void populateCart() {
        for (int counter = 0; counter < ShopManager.cart.length(); counter++) {
            View productItem = getLayoutInflater().inflate(R.layout.cart_item, null);
            TextView titleText = (TextView) productItem.findViewById(R.id.product_title);
            TextView priceText = (TextView) productItem.findViewById(R.id.product_price);
            ImageView itemImage = (ImageView) productItem.findViewById(R.id.cart_image_list);
            TextView quantityText = (TextView) productItem.findViewById(R.id.quantity_text);
            TextView totalItemText = (TextView) productItem.findViewById(R.id.total_item);

            try {
                JSONObject item = ShopManager.cart.getJSONObject(counter);
                String imageUrl = item.getString("image_url");

                // Setup Details
                titleText.setText(item.getString("title"));
                // The price string is shown as stored, after an "R " prefix, with no number
                // formatting.
                priceText.setText("R " + item.getString("price"));
                quantityText.setText("Quantity: " + item.getString("quantity"));
                // The listener gets both the cart entry and its row, so it can act on that single
                // item.
                quantityText.setOnClickListener(new CheckoutItemClickListener(this, item, productItem));

                int quantity = Integer.parseInt(item.getString("quantity"));
                float price = Float.parseFloat(item.getString("price"));
                // The line total is quantity times price as a float, e.g. quantity "3" and price
                // "12.5" give "37.5".
                totalItemText.setText("" + quantity * price);

                // The image is fetched in the background only for a non-empty URL; otherwise the
                // ImageView keeps the visibility set in the layout.
                if (imageUrl.length() > 0) {
                    itemImage.setVisibility(View.VISIBLE);

                    new ImageLoadTask(itemImage).execute(imageUrl);
                }

                productHolder.addView(productItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setBackgroundColor(Color.parseColor(AppStyle.toolBarColor));
        TextView titleText = (TextView) toolbar.findViewById(R.id.toolbar_text);
        titleText.setTextColor(Color.parseColor(AppStyle.toolBarTextColor));

        toolbar.setNavigationOnClickListener(new CheckoutCloseClickListener(this));
    }

    //###################### Public functions #################################//

    public void updateTotal() {
        // Recomputes from the whole cart on every call rather than from the rows, so it reflects
        // any change made to cart entries since the last call; an entry that fails JSON reading
        // adds nothing. Example: entries 2 × "10" and 1 × "5.5" give "Total R 25.5".
        float total = 0;

        for (int cartCounter = 0; cartCounter < ShopManager.cart.length(); cartCounter++) {
            try {
                JSONObject cartObject = ShopManager.cart.getJSONObject(cartCounter);
                int quantity = Integer.parseInt(cartObject.getString("quantity"));
                float price = Float.parseFloat(cartObject.getString("price"));

                total += quantity * price;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        totalText.setText("Total R " + total);
    }

    //###################### Overridden functions ###############################//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);

        activity = this;
        productHolder = (LinearLayout) findViewById(R.id.product_holder);
        checkoutButton = (TextView) findViewById(R.id.checkout_but);
        totalText = (TextView) findViewById(R.id.cart_total_text);

        // The views are looked up first because the four calls below use checkoutButton,
        // productHolder and totalText.
        setupCheckoutButton();
        populateCart();
        setupToolbar();
        updateTotal();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_checkout, menu);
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
