/*
 * Maps the tag push_job, matched ignoring case, to a new PushJob; any other tag gets null.
 */
package com.example.phramacomm.ctu.Utilities.jobs;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class PushJobCreator implements JobCreator {
    @Override
    public Job create(String tag) {
        if(tag.equalsIgnoreCase("push_job"))
            return new PushJob();
        else
            return null;
    }
}
