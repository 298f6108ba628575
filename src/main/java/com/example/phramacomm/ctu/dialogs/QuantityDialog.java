/*
 * Asks for an item's quantity in a dialog that cannot be cancelled by pressing back or tapping
 * outside, so the user must press Pick or Back. The item, its row view and the activity are kept
 * in package-visible fields, and both button listeners receive this dialog; QuantityClickListener
 * reads those fields to update the row and the item.
 */
package com.example.phramacomm.ctu.dialogs;

import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.example.phramacomm.ctu.Activities.CheckoutActivity;

import org.json.JSONObject;

public class QuantityDialog {
    JSONObject item;
    View view;
    CheckoutActivity activity;

    public QuantityDialog(CheckoutActivity activity, JSONObject item, View view) {
        this.activity = activity;
        this.item = item;
        this.view = view;
    }

    public void showQuantityDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setCancelable(false);

        builder.setTitle("Quantity");

        final NumberPicker picker = new NumberPicker(activity);
        // The range is 1 to 1000 and the picker starts at 1, so zero cannot be chosen.
        picker.setMinValue(1);
        picker.setMaxValue(1000);


        FrameLayout layout = new FrameLayout(activity);
        layout.addView(picker, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        builder.setView(layout);

        builder.setPositiveButton("Pick", new QuantityClickListener(this, picker));
        builder.setNegativeButton("Back", new QuantityBackClickListener(this));
        builder.create().show();

    }


}
