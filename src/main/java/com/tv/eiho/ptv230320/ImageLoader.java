/*
 * Fills ImageViews from URLs in the background, using a shared in-memory cache. DisplayImage
 * records the URL requested for the view and serves a cached bitmap at once if there is one.
 * Otherwise it queues a download on a four-thread pool, caches the result and posts it back to the
 * main thread. Before setting the bitmap, the main-thread step checks that the view still wants
 * that URL, so a recycled list row never shows an older image. The constructor ignores its
 * Context.
 */
package com.tv.eiho.ptv230320;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image URL into an ImageView off the main thread. The cache, the worker threads and
 * the last URL asked for each view are static, so every instance shares them. An empty, "null"
 * or bad URL leaves the view as it is.
 */
public class ImageLoader {
    /**
     * Size is counted in bytes through getByteCount and capped at one eighth of the heap limit.
     * For example, a 256 MB maxMemory gives 32 MB, and the least recently used bitmaps are evicted
     * past that.
     */
    private static final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    /**
     * Weak keys let views that are no longer referenced drop out of the map without being removed
     * explicitly.
     */
    private static final Map<ImageView, String> views =
            Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    public void DisplayImage(final String url, final ImageView view) {
        // A recycled row keeps only the last URL asked for; older loads check it before setting.
        views.put(view, url);
        // The URL is recorded before this return, so a pending load for an older URL will not
        // overwrite the view; the view keeps whatever image it already had.
        if (url == null || url.equals("") || url.equals("null")) {
            return;
        }
        Bitmap bitmap = cache.get(url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }
        // Two requests for the same uncached URL both download, and the later put replaces the
        // earlier bitmap.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = download(url);
                if (loaded == null) {
                    return;
                }
                cache.put(url, loaded);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Compares against the view's latest URL at delivery time, not at request
                        // time.
                        if (url.equals(views.get(view))) {
                            view.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        try {
            InputStream is = new URL(url).openStream();
            try {
                return BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            // Any failure ends as null, including a bad URL or a stream that BitmapFactory cannot
            // decode, and the caller then leaves the view unchanged.
            return null;
        }
    }
}
