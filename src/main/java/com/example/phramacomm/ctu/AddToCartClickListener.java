/*
 * Adds the article held in ArticleManager.articleDetails to the shared ShopManager.cart when
 * tapped. If an entry's productId matches the article id, ignoring case, that entry's quantity
 * goes up by one. Otherwise a new entry with quantity 1 is appended. New entries use the
 * image_url, productId, quantity, price and title keys that the checkout screen reads.
 */
package com.example.phramacomm.ctu;

import android.view.View;
import android.widget.Toast;

import com.example.phramacomm.ctu.network.ArticleManager;
import com.example.phramacomm.ctu.network.ShopManager;

import org.json.JSONException;
import org.json.JSONObject;

class AddToCartClickListener implements View.OnClickListener {
    final ArticleDetailFragment fragment;

    AddToCartClickListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The toast appears before the cart is changed, and whether or not the update succeeds.
        Toast.makeText(fragment.getActivity(),
                "Added to cart",
                Toast.LENGTH_LONG).show();

        // Update Cart
        boolean found = false;

        if (ShopManager.cart.length() > 0) {
            // The loop keeps going after a match, so every matching entry is incremented; e.g. a
            // quantity of 2 becomes 3.
            for (int cartCounter = 0; cartCounter < ShopManager.cart.length(); cartCounter++) {
                try {
                    JSONObject cartObject = ShopManager.cart
                            .getJSONObject(cartCounter);

                    if (cartObject.getString("productId").equalsIgnoreCase(ArticleManager.articleDetails.getString("id"))) {
                        int oldQuantity = cartObject.getInt("quantity");
                        int newQuantity = oldQuantity + 1;

                        cartObject.put("quantity", newQuantity);
                        found = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!found) {
            JSONObject cartObject = new JSONObject();

            // The entry is put into the cart only after all its fields are read, so a missing id,
            // price or title leaves the cart unchanged.
            try {
                cartObject.put("image_url", fragment.imageUrl);
                cartObject.put("productId", ArticleManager.articleDetails
                        .getString("id"));
                cartObject.put("quantity", 1);
                cartObject.put("price", ArticleManager.articleDetails
                        .getDouble("price"));
                cartObject.put("title", ArticleManager.articleDetails
                        .getString("title"));

                ShopManager.cart.put(cartObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
