/*
 * Click handler for a form's attachment button. Each click opens a new FilePicker on the form
 * builder's activity, bound to the container that holds this field's picked files.
 */
package com.example.phramacomm.ctu.constants;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Opens a FilePicker bound to this attachment field's container of picked files.
 */
class AddAttachmentClickListener implements View.OnClickListener {
    final LinearLayout container;
    final FormBuilder formBuilder;
    AddAttachmentClickListener(FormBuilder formBuilder, LinearLayout container) {
        this.formBuilder = formBuilder;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        FilePicker filePicker = new FilePicker(formBuilder.activity, container);
        filePicker.show();
    }

}
