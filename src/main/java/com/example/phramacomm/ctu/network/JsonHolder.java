/*
 * A single static slot: whatever was written last is what every reader sees.
 */
package com.example.phramacomm.ctu.network;

import org.json.JSONObject;

/**
 * The document last chosen on the article screen, shared between its listeners.
 */
public class JsonHolder {
    public static JSONObject cachedDetails;
}
