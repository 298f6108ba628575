/*
 * Application subclass that runs app-wide setup once at process start. It keeps a static reference
 * to itself and registers PushJobCreator with the android-job JobManager. It also sets the default
 * font for the Calligraphy library.
 */
package com.example.phramacomm.ctu;

import android.app.Application;

import com.evernote.android.job.JobManager;
import com.example.phramacomm.ctu.Utilities.jobs.PushJobCreator;

import za.co.eai.smart_online.R;

public class learn extends Application {
    private static final String TAG = Application.class.getName();
    /** Singleton instance */
    private static volatile Application instance;


    @Override
    public void onCreate() {
        super.onCreate();
        // volatile makes the stored instance visible to other threads as soon as it is written.
        instance = this;
        JobManager.create(this).addJobCreator(new PushJobCreator());

        // Set the default font
        uk.co.chrisjenx.calligraphy.CalligraphyConfig.initDefault(new uk.co.chrisjenx.calligraphy.CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/guardianfont.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
