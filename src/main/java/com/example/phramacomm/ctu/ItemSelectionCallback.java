package com.example.phramacomm.ctu;

/**
 * Callback receiving the id of the article picked in the list.
 */
public interface ItemSelectionCallback {

    /**
     * Receives the picked article's id.
     */
    void onItemSelected(String id);

}
