package com.example.phramacomm.ctu;

/**
 * MessageCallback that ignores every message. Use it where a callback is required but not needed.
 */
final class NoOpMessageCallback implements MessageCallback {

    @Override
    public void onMessage(String type) {
        // NoOp
    }

}
