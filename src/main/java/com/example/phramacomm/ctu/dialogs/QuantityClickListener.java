/*
 * Applies the quantity picked in QuantityDialog. It shows the quantity on the row view, stores it
 * in the item JSON and shows the line total, then asks CheckoutActivity to update its total.
 */
package com.example.phramacomm.ctu.dialogs;

import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.json.JSONException;

import za.co.eai.smart_online.R;

class QuantityClickListener implements DialogInterface.OnClickListener {
    final QuantityDialog owner;

    final NumberPicker picker;

    QuantityClickListener(QuantityDialog owner, NumberPicker picker) {
        this.owner = owner;
        this.picker = picker;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((TextView) this.owner.view.findViewById(R.id.quantity_text)).setText("Quantity: " + this.picker.getValue());
        try {
            this.owner.item.put("quantity", this.picker.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextView textView = (TextView) this.owner.view.findViewById(R.id.total_item);
        // Stays 0 if the item has no price, so the line total then reads "R 0.0".
        float f = 0.0F;
        try {
            f = Float.parseFloat(this.owner.item.getString("price"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: price "12.50" and quantity 3 give "R 37.5".
        textView.setText("R " + (this.picker.getValue() * f));
        this.owner.activity.updateTotal();
    }
}
