package ru.valvonex.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import ru.valvonex.logging.L;
import ru.valvonex.utils.ThreadUtils;

/**
 * Holds the poster of the media being played: loadPoster fetches a new address on a worker thread
 * and, once the picture is decoded, tells the listener; a picture of an address that has been
 * replaced in the meantime is dropped.
 */
public final class PosterHolder {

    public interface OnPosterChangedListener {
        void onPosterChanged();
    }

    private volatile OnPosterChangedListener mListener;
    private String mPosterUrl;
    private Bitmap mPosterBitmap;

    public void setPosterChangedListener(OnPosterChangedListener listener) {
        mListener = listener;
    }

    public synchronized Bitmap getPosterBitmap() {
        return mPosterBitmap;
    }

    /**
     * @return true when the address differs from the held one (the old picture is dropped and the
     * new one loads), false when it is the same.
     */
    public synchronized boolean loadPoster(final String url) {
        if (TextUtils.equals(mPosterUrl, url)) {
            return false;
        }
        recycle();
        mPosterUrl = url;
        if (!TextUtils.isEmpty(url)) {
            ThreadUtils.runOnWorker(() -> {
                final Bitmap bitmap = download(url);
                if (bitmap != null) {
                    onLoaded(url, bitmap);
                }
            });
        }
        return true;
    }

    public synchronized void clearAndRecycleBitmap() {
        mPosterUrl = null;
        recycle();
    }

    private void onLoaded(String url, Bitmap bitmap) {
        synchronized (this) {
            if (!TextUtils.equals(mPosterUrl, url)) {
                bitmap.recycle();
                return;
            }
            recycle();
            mPosterBitmap = bitmap;
        }
        final OnPosterChangedListener listener = mListener;
        if (listener != null) {
            listener.onPosterChanged();
        }
    }

    private void recycle() {
        final Bitmap bitmap = mPosterBitmap;
        mPosterBitmap = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private static Bitmap download(String url) {
        try (Response response = OkHttpHolder.sProvider.provide().newCall(new Request.Builder().url(url).build()).execute()) {
            final ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                return BitmapFactory.decodeStream(body.byteStream());
            }
        } catch (Exception e) {
            L.e(e);
        }
        return null;
    }
}
