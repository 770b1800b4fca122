package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;

/** A request that only keeps its URL: not cancellable, no placeholder, no retries. */
public abstract class BaseCallback implements ImageFetcherCallback {

    private volatile String mUrl;

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void onApplyHolderBitmap(Bitmap bitmap) {
        // no placeholder for a plain load
    }

    @Override
    public boolean onLoadFailed() {
        return false;
    }
}
