/*
 * Static, mutable values shared across the app: string key constants, two timeouts in
 * milliseconds, default sizes kept as strings, references to the current Activity and a ViewPager,
 * and a screen size helper.
 */
package com.example.phramacomm.ctu.constants;

import android.app.Activity;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.WindowManager;

public class AppConstants {
    public static Activity currentActivity= null;
    public static String EMAIL_KEY= "email";
    public static String VERCODE_KEY= "vercode";
    public static String VIDEO_URL_KEY= "video_url";
    public static String URL_KEY= "URL";
    public static String COMPANY_NAME_KEY= "company_name";
    public static int SHORT_TIMEOUT_MS= 5000;
    public static int LONG_TIMEOUT_MS= 60000;
    public static Boolean enabled = true;
    public static String pendingValue = "";
    public static String DEFAULT_PAGE_SIZE = "10";
    public static String DEFAULT_RETRY_LIMIT = "30";
    public static String PREFS_NAME = "MY_PREFS";
    public static ViewPager viewPager = null;
    /**
     * Asks the Activity's WindowManager for its default display and fills a fresh Point with that
     * display's size; activity must not be null.
     */
    public static Point getDisplaySize(Activity activity){
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return  size;
    }
}
