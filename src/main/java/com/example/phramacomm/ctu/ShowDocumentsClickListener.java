/*
 * Builds a fresh DocumentsDialog in the fragment's host activity on each click. Nothing is kept
 * between clicks, so a dismissed dialog is never shown again.
 */
package com.example.phramacomm.ctu;

import android.view.View;

import com.example.phramacomm.ctu.dialogs.DocumentsDialog;

/**
 * Shows DocumentsDialog over the fragment's documents field as it is at click time.
 */
class ShowDocumentsClickListener implements View.OnClickListener {
    final ArticleDetailFragment fragment;

    ShowDocumentsClickListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new DocumentsDialog(fragment.getActivity(), fragment.documents)
                .show();
    }
}
