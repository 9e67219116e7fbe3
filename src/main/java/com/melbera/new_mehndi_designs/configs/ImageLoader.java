/*
 * displayImage records which url each view wants, shows a memory hit at once, and otherwise shows
 * the placeholder and queues a PhotoLoader on the shared pool. The pool thread reads the url's
 * file from the cache directory or downloads it there, decodes it and stores the bitmap in memory.
 * It then posts the bitmap to the main thread, where it is set only if the view still wants that
 * url. getFile lets other code read a downloaded image's bytes directly.
 */
package com.melbera.new_mehndi_designs.configs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.melbera.new_mehndi_designs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads each url once into a file cache, keeps the decoded bitmaps in memory, and sets a
 * bitmap on a view only while that view still wants its url.
 */
public class ImageLoader {
    /**
     * Written by pool threads and read on the main thread, hence the synchronized wrapper.
     */
    private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * Weak keys let a discarded view drop out of the map; the value is the latest url asked for
     * that view.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    // Shared, as each grid and full screen makes its own loader and the pool's threads never end.
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Views may only be changed on the main thread, so finished bitmaps are posted through this
     * handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File cacheDir;

    public ImageLoader(Context context) {
        // Every loader uses the same "images" folder, so a file that one loader downloaded is
        // found by getFile on any other.
        cacheDir = new File(context.getCacheDir(), "images");
        cacheDir.mkdirs();
    }

    public void displayImage(String url, ImageView imageView) {
        // Recorded first, so that a still-running load for this view's previous url sees that it
        // has been replaced.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.placeholder);
            executor.submit(new PhotoLoader(url, imageView));
        }
    }

    /**
     * The cache file of url, which exists once the image has been downloaded.
     */
    public File getFile(String url) {
        // Named by the url's hash code, so only the same string, including its encoding, finds the
        // file.
        return new File(cacheDir, String.valueOf(url.hashCode()));
    }

    private Bitmap getBitmap(String url) {
        File file = getFile(url);
        if (!file.exists()) {
            // Written to a part file first, so the cache never holds half an image.
            File part = new File(cacheDir, file.getName() + ".part");
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    StreamUtils.copy(in, out);
                } finally {
                    conn.disconnect();
                }
                part.renameTo(file);
            } catch (Exception e) {
                // Any failure, such as an HTTP error or a dropped connection, removes the partial
                // file and gives null, so nothing is cached and the next display tries again.
                part.delete();
                return null;
            }
        }
        // Also reached for a file already cached; a file that does not decode gives null, and the
        // view keeps its placeholder.
        return BitmapFactory.decodeFile(file.getPath());
    }

    private boolean imageViewReused(String url, ImageView imageView) {
        return !url.equals(imageViews.get(imageView));
    }

    private class PhotoLoader implements Runnable {
        final String url;
        final ImageView imageView;

        PhotoLoader(String url, ImageView imageView) {
            this.url = url;
            this.imageView = imageView;
        }

        public void run() {
            // Skips the download when the view has moved to another url before this task ran.
            if (imageViewReused(url, imageView)) {
                return;
            }
            final Bitmap bitmap = getBitmap(url);
            if (bitmap == null) {
                return;
            }
            // Cached even if the view has moved on, so a later display of this url is served from
            // memory.
            memoryCache.put(url, bitmap);
            handler.post(new Runnable() {
                public void run() {
                    if (!imageViewReused(url, imageView)) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }
}
