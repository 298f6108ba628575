/*
 * A do-nothing ItemSelectionCallback, declared final so it cannot be subclassed to add behaviour.
 */
package com.example.phramacomm.ctu;

/**
 * ItemSelectionCallback that ignores every selection. Use it where a callback is required but not
 * needed.
 */
final class NoOpItemSelectionCallback implements ItemSelectionCallback {

    @Override
    public void onItemSelected(String id) {
        // NoOp
    }

}
