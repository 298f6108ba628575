/*
 * Holds one app-wide, reassignable string key with the value "body".
 */
package com.example.phramacomm.ctu.constants;

public class RequestKeys {
    public static String BODY_KEY = "body";
}
