/*
 * Runs on the UI thread once a background load finishes. If the view has not been rebound to
 * another URL, it scales the bitmap to 512 pixels wide, keeping the aspect ratio, shows it and
 * records it in ImageLoader.displayedBitmaps. A null bitmap shows the logo instead.
 */
package com.example.phramacomm.ctu.Utilities;

import android.graphics.Bitmap;

import za.co.eai.smart_online.R;

class BitmapDisplayer implements Runnable {
    final ImageLoader loader;
    Bitmap bitmap;
    PhotoToLoad photo;

    public BitmapDisplayer(ImageLoader loader, Bitmap b, PhotoToLoad p) {
        this.loader = loader;
        bitmap = b;
        photo = p;
    }

    public void run() {
        if (loader.imageViewReused(photo))
            return;
        if (bitmap != null) {
            // For example, a 1024x768 bitmap becomes 512x384.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 512, (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth())), true);

            photo.imageView.setImageBitmap(scaled);
            ImageLoader.displayedBitmaps.add(scaled);
        } else
            photo.imageView.setImageResource(R.drawable.logo);
    }
}
