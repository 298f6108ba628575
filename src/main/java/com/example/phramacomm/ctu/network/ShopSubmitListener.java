/*
 * On a successful order reply, logs it, confirms with a toast, finishes the owner's activity and
 * resets the static cart to an empty array.
 */
package com.example.phramacomm.ctu.network;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

class ShopSubmitListener implements com.android.volley.Response.Listener {
    final ShopManager owner;

    ShopSubmitListener(ShopManager manager) {
        owner = manager;
    }

    @Override
    public void onResponse(Object response) {
        handleOrderResponse((JSONObject) response);
    }

    public void handleOrderResponse(JSONObject response) {
        Log.wtf("Shop Submit Response: ", "" + response);
        Toast.makeText(owner.activity, "Your order has been submitted", Toast.LENGTH_LONG).show();
        owner.activity.finish();
        // Assigning through the instance still replaces the static cart for every ShopManager.
        owner.cart = new JSONArray();
    }

}
