/*
 * Builds an order from the static cart and POSTs it as JSON through ShopOrderRequest. Each cart
 * item contributes only its quantity and productId to productList, alongside the stored email, an
 * empty comment and the encoded company. ShopSubmitListener clears the cart on success.
 */
package com.example.phramacomm.ctu.network;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ProgressBar;

import com.example.phramacomm.ctu.config.ServerUrls;
import com.example.phramacomm.ctu.constants.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

public class ShopManager {

    Activity activity;
    SharedPreferences prefs;

    /**
     * Static and shared by all instances; ShopSubmitListener replaces it with an empty array after
     * a successful order.
     */
    public static JSONArray cart = new JSONArray();

    public ShopManager(Activity activity){
        this.activity = activity;
        prefs = activity.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void submitOrder(final ProgressBar progressBar) {
        JSONObject orderObject = new JSONObject();
        JSONArray productList = new JSONArray();

        // Falls back to "na" when no email has been stored.
        String email = prefs.getString(AppConstants.EMAIL_KEY, "na");

        try {
            orderObject.put("email", email);
            orderObject.put("comment", "");
            orderObject.put("company", ServerUrls.getEncodedCompany());

            // An empty cart still sends an order, with an empty productList.
            for(int i=0; i<cart.length(); i++){
                JSONObject item = cart.getJSONObject(i);
                JSONObject productItem = new JSONObject();
                // An item missing either key throws, and the catch leaves the order with the
                // fields added so far and no productList; the request is still sent.
                productItem.put("quantity", item.get("quantity"));
                productItem.put("productId", item.get("productId"));

                productList.put(productItem);
            }

            orderObject.put("productList", productList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Shown before sending; the error listener hides it, while the success listener does not.
        progressBar.setVisibility(View.VISIBLE);

        //make post request here
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(activity);
        String url = activity.getResources().getString(R.string.server_address) + ":"
                + activity.getResources().getString(R.string.server_port)
                + activity.getResources().getString(R.string.so_services)
                + ServerUrls.shopRequestPath(email);
        ShopOrderRequest shopRequest = new ShopOrderRequest(this,com.android.volley.Request.Method.POST, url, orderObject, new ShopSubmitListener(this), new ShopSubmitErrorListener(this, progressBar));
       shopRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(AppConstants.LONG_TIMEOUT_MS, 0, 1.0F));
        queue.add(shopRequest);
    }
}
