/*
 * Loads images into ImageViews. displayImage records which URL each view now wants and shows a
 * memory-cached bitmap at once, or queues a PhotoLoader on a five-thread pool. The worker tries
 * the URL's FileCache file first, then an HTTP download, and hands the result to BitmapDisplayer
 * on the UI thread. The imageViews map is the state shared between threads: imageViewReused
 * consults it so that work for a view rebound to another URL is dropped.
 */
package com.example.phramacomm.ctu.Utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import za.co.eai.smart_online.R;

public class ImageLoader {

    /**
     * Static and shared by all loaders; BitmapDisplayer appends every scaled bitmap it shows.
     */
    public static ArrayList displayedBitmaps = new ArrayList();

    MemoryCache memoryCache;

    /**
     * Maps each view to its most recently requested URL. Weak keys let collected views drop out,
     * and the synchronized wrapper lets pool threads and the UI thread share the map.
     */
    private Map imageViews;

    ExecutorService executor;

    final int placeholderRes;

    FileCache fileCache;

    public ImageLoader(Context context) {
        memoryCache = new MemoryCache();

        imageViews = Collections.synchronizedMap(new WeakHashMap());

        fileCache = new FileCache(context);

        executor = Executors.newFixedThreadPool(5);

        placeholderRes = R.drawable.logo;
    }

    /**
     * Decodes in two passes: the first reads only the bounds, the second decodes with a
     * power-of-two sample size. It returns null when the file does not exist.
     */
    private Bitmap decodeFile(File f) {
        try {

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f), null, o);


            // Halve the size until either side would drop below the required size
            final int REQUIRED_SIZE = 70;
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            while (true) {
                // Worked example for 1000x600: it goes to 500x300, then 250x150, then 125x75, and
                // stops because 62 < 70, giving scale 8. If the bounds pass fails, the width is
                // -1, so the loop stops at once with scale 1.
                if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
                    break;
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }


            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            return BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
        } catch (FileNotFoundException e) {
        }
        return null;
    }

    /**
     * Reads the URL's cache file first. On a miss it fetches the URL with 30-second connect and
     * read timeouts, follows redirects, and decodes the response stream directly.
     */
    Bitmap downloadBitmap(String url) {

        File file = fileCache.fileFor(url);
        Bitmap bitmap = decodeFile(file);

        if (bitmap == null) {
            try {
                URL imageUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setInstanceFollowRedirects(true);

                InputStream inputStream = connection.getInputStream();

                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    bitmap = null;

                }
                connection.disconnect();
            } catch (Throwable ex) {
                ex.printStackTrace();
                // Running out of memory clears the memory cache. Any failure returns null, which
                // PhotoLoader still caches and BitmapDisplayer shows as the logo.
                if (ex instanceof OutOfMemoryError) {
                    memoryCache.clear();
                }
                return null;
            }
        }
        return bitmap;
    }

    private void queuePhoto(String url, ImageView imageView) {
        PhotoToLoad p = new PhotoToLoad(this, url, imageView);
        executor.submit(new PhotoLoader(this, p));
    }

    public void displayImage(String url, ImageView imageView) {
        // This is recorded before either branch, so a pending load for this view can later be
        // recognised as outdated.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            // Memory hits are shown 128 pixels wide without filtering; for example, 512x384
            // becomes 128x96.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 128, (int) (bitmap.getHeight() * (128.0 / bitmap.getWidth())), false);
            imageView.setImageBitmap(scaled);
        } else {
            queuePhoto(url, imageView);
        }
    }

    // True when the view has since been bound to another URL
    boolean imageViewReused(PhotoToLoad photoToLoad) {
        // A view with no entry also counts as reused.
        String tag = (String) imageViews.get(photoToLoad.imageView);
        return tag == null || !tag.equals(photoToLoad.url);
    }

}
