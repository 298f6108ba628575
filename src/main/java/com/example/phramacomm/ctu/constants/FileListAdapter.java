/*
 * Supplies the picker's rows from a plain array of names and forces each row onto a single line,
 * so long names are cut off instead of wrapping.
 */
package com.example.phramacomm.ctu.constants;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class FileListAdapter extends ArrayAdapter {
    final FilePicker owner;

    FileListAdapter(FilePicker owner, Context context, int resource, String[] items) {
        super(context, resource, items);
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view).setSingleLine(true);
        return view;
    }
}
