/*
 * Picks a cache directory, creates it if it is missing, and maps each URL to a file in it. The
 * directory is TTImages_cache on mounted external storage, otherwise the app's internal cache
 * directory.
 */
package com.example.phramacomm.ctu.Utilities;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileCache {

    private File directory;

    public FileCache(Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            directory = new File(Environment.getExternalStorageDirectory(),
                    "TTImages_cache");
        } else {
            directory = context.getCacheDir();
        }

        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    public File fileFor(String url) {
        // The file is named after the URL's hash code, so URLs with equal hashes share one file.
        int hash = url.hashCode();

        String name = String.valueOf(hash);

        return new File(directory, name);
    }

}
