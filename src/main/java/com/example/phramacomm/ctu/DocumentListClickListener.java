/*
 * Opens a dialog listing the article's documents when the attachments icon is tapped and the list
 * has several entries.
 */
package com.example.phramacomm.ctu;

import android.view.View;

import com.example.phramacomm.ctu.dialogs.DocumentsDialog;

class DocumentListClickListener implements View.OnClickListener{

    final ArticleDetailFragment fragment;

    DocumentListClickListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Reads documents at click time, so the dialog also includes any Issuu entry appended
        // after the listener was created.
        new DocumentsDialog(fragment.getActivity(), fragment.documents).show();
    }
}
