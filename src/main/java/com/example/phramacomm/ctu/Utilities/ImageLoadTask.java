/*
 * Downloads an image from a URL on a background thread, then sets the decoded bitmap on the
 * ImageView given at construction.
 */
package com.example.phramacomm.ctu.Utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

    ImageView imageView;

    public ImageLoadTask(ImageView imageView)
    {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... objects) {
        return downloadBitmap(objects);
    }

    protected Bitmap downloadBitmap(String... urls) {
        // We are expecting only one element in the array, which will
        // be the URL of the image to display
        String url = urls[0];
        // Stays null if opening or decoding fails. decodeStream also returns null for data it
        // cannot decode.
        Bitmap bm = null;

        try {
            URL imageUrl = new URL(url);

            InputStream in = imageUrl.openStream();
            bm = BitmapFactory.decodeStream(in);
            in.close();
        }
        catch (Exception e) {
            Log.e("Error", "" + e.getMessage());
            e.printStackTrace();
        }
        return bm;
    }

    @Override
    protected void onPostExecute(Bitmap o) {
        showBitmap(o);
    }

    protected void showBitmap(Bitmap bitmap) {
        // Runs on the main thread via onPostExecute. A null bitmap clears the view's image.
        imageView.setImageBitmap(bitmap);
    }
}
