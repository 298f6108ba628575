/*
 * Scheduled job that sets ServerUrls.appContext to the job's context and starts a new push
 * registration. It returns SUCCESS at once, before the asynchronous registration finishes.
 */
package com.example.phramacomm.ctu.Utilities.jobs;

import android.util.Log;

import com.evernote.android.job.Job;
import com.example.phramacomm.ctu.Utilities.PushRegistrar;
import com.example.phramacomm.ctu.config.ServerUrls;

public class PushJob extends Job {

    @Override
    protected Result onRunJob(Params params) {
        Log.wtf("Push job running", "");
        ServerUrls.appContext = getContext();
        new PushRegistrar(getContext()).register();
        return Result.SUCCESS;
    }
}
