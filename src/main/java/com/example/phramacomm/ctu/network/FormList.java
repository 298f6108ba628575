/*
 * Holds a form list array in a static field, which stays null until assigned.
 */
package com.example.phramacomm.ctu.network;

import org.json.JSONArray;

public class FormList {
    public static JSONArray formList;
}
