package com.example.phramacomm.ctu;

/**
 * Callback receiving a string message.
 */
public interface MessageCallback {

    /**
     * Receives a string message. The parameter is named type.
     */
    void onMessage(String type);

}
