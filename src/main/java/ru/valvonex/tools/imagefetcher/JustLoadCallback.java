/*
 * Delivers a loaded bitmap unchanged to an ImageLoading listener, marking it used in ImageCache
 * first; the static clearBitmap helpers give that usage back when the holder is done with the
 * bitmap.
 */
package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class JustLoadCallback extends BaseCallback {

    public static void clearBitmap(Bitmap bitmap) {
        // Recycled bitmaps are skipped, and a drawable that is not a BitmapDrawable is ignored.
        if (null != bitmap && !bitmap.isRecycled()) {
            ImageCache.getInstance().notifyUnused(bitmap, "in_image_view_");
        }
    }

    public static void clearBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            clearBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }

    public interface ImageLoading {
        void onBitmapReady(Bitmap bitmap, String url);
    }

    private final ImageLoading mImageLoading;

    public JustLoadCallback(ImageLoading imageLoading) {
        mImageLoading = imageLoading;
    }

    @Override
    public final void onImageLoadingEnded(final Bitmap loadedBitmap, final String url, final boolean cached) {
        if (null != loadedBitmap) {
            ImageCache.getInstance().notifyUsed(loadedBitmap, "in_image_view_");
        }
        mImageLoading.onBitmapReady(loadedBitmap, url);
    }

    @Override
    public boolean onLoadFailed() {
        // Failure reaches the listener as a null bitmap with a null url before the base handling
        // runs.
        mImageLoading.onBitmapReady(null, null);
        return super.onLoadFailed();
    }
}
