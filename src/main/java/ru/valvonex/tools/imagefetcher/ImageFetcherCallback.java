package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;

/** One image request of the fetcher: its URL and what happens with the loaded bitmap. */
public interface ImageFetcherCallback {

    String getUrl();

    void setUrl(String url);

    /** A cancelled request is dropped before any loading starts. */
    boolean isCancelled();

    /** Shows the placeholder while the image is loaded. */
    void onApplyHolderBitmap(Bitmap bitmap);

    void onImageLoadingEnded(Bitmap loadedBitmap, String url, boolean cached);

    /** Told a load failed; true asks for another attempt. */
    boolean onLoadFailed();
}
