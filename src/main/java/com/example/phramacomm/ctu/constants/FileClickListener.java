/*
 * Handles taps in the picker list. A directory is opened in place. A file is reported to the
 * selection listener, recorded in FilePicker.attachedFiles by name and shown as a tappable label
 * in the given layout, and then the picker closes.
 */
package com.example.phramacomm.ctu.constants;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.example.phramacomm.ctu.Utilities.MyTextview;

import java.io.File;

class FileClickListener implements AdapterView.OnItemClickListener {
    final FilePicker owner;

    final Activity activity;

    final LinearLayout layout;


    FileClickListener(FilePicker owner, Activity activity, LinearLayout layout) {
        this.owner = owner;
        this.activity = activity;
        this.layout = layout;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String str = (String) this.owner.listView.getItemAtPosition(position);
        // The list holds bare names, so each is resolved against the picker's current directory,
        // with ".." mapping to its parent.
        File file = this.owner.resolveName(str);
        if (file.isDirectory()) {
            this.owner.listDirectory(file);
        } else {
            Log.wtf("chosenFile:  ", file + "");
            if (this.owner.listener != null)
                this.owner.listener.onFileSelected(file);
            String fileName = file.getName();
            // Keyed by name only, so picking another file with the same name replaces the earlier
            // entry.
            FilePicker.attachedFiles.put(fileName, file);
            MyTextview textView = new MyTextview(this.activity);
            textView.setPadding(10, 2, 0, 0);
            textView.setText("Attached:  " + fileName);
            textView.setOnClickListener(new AttachmentClickListener(this, textView, fileName));
            this.layout.addView(textView);
            this.owner.dialog.dismiss();
        }
    }
}
