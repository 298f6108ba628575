/*
 * Parses the style JSON that Volley delivers and stores the title bar colours and layout style in
 * static fields of AppStyle. A JSONException is printed and ends parsing, so only the fields
 * assigned before the failing key change.
 */
package com.example.phramacomm.ctu.network;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class AppStyleListener implements com.android.volley.Response.Listener {
    final AppStyle config;

    AppStyleListener(AppStyle appStyle) {
        config = appStyle;
    }

    @Override
    public void onResponse(Object response) {
        parseAppStyle((String) response);
    }

    public void parseAppStyle(String response) {
        Log.wtf("AppStyle Response: ", response);

        try {
            JSONObject root = new JSONObject(response);
            JSONObject data = root.getJSONObject("data");
            JSONObject titleBar = data.getJSONObject("titleBar");

            String barColor = titleBar.getString("backgroundColour");
            String barTextColor = titleBar.getString("textColor");

            // A colour sent without '#', such as "FF0000", becomes "#FF0000"; one that already
            // starts with '#' is kept as sent.
            if(!barColor.startsWith("#")){
                barColor = "#" + barColor;
            }

            if(!barTextColor.startsWith("#")){
                barTextColor = "#" + barTextColor;
            }

            AppStyle.toolBarColor = barColor;
            AppStyle.toolBarTextColor = barTextColor;

            JSONObject layout = data.getJSONObject("layout");
            AppStyle.layoutStyle = layout.getString("style");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
