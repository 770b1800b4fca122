/*
 * Runs a DrmInitializer for one URL on an AsyncTask. The blocking initDrm call happens in
 * doInBackground, and the result is delivered to an optional listener in onPostExecute. A null
 * PlayerError means success and goes to onDrmInited; anything else goes to onDrmInitFailed. The
 * static initDrm can also be called directly and turns any thrown exception into a returned error.
 */
package ru.valvonex.player.adapter.drm;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import ru.valvonex.player.error.CommonDrmError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.utils.Assert;

public class DrmInitializerTask extends AsyncTask<Void, Void, PlayerError> {
    private final DrmInitializer mInitializer;
    private final DrmInitializer.DrmListener mListener;
    private final String mUrl;
    public DrmInitializerTask(final String url, final DrmInitializer initializer, final DrmInitializer.DrmListener listener) {
        mUrl = url;
        mInitializer = initializer;
        mListener = listener;
    }
    /**
     * Returns null on success or a PlayerError otherwise. Assert checks the URL is non-empty and
     * the initializer non-null before the call.
     */
    public static PlayerError initDrm(final String url, final DrmInitializer initializer) {
        PlayerError error = null;
        Assert.assertFalse(TextUtils.isEmpty(url));
        Assert.assertNotNull(initializer);
        try {
            error = initializer.initDrm(url);
            Log.d("DRM", "DRM init for url \"" + url + "\" " + (error == null ? "was successfull" : "failed with error \"" + error + "\""));
        } catch (Exception e) {
            Log.e("DRM", "" + e.getMessage());
            e.printStackTrace();
            // Any exception from the initializer is wrapped as a CommonDrmError of TYPE_EXCEPTION,
            // so callers receive an error value rather than a throw.
            error = new CommonDrmError(CommonDrmError.TYPE_EXCEPTION, e.getMessage());
        }
        return error;
    }
    @Override
    public PlayerError doInBackground(final Void... params) {
        return initDrm(mUrl, mInitializer);
    }
    @Override
    public void onPostExecute(final PlayerError error) {
        if (mListener != null) {
            if (error == null) {
                mListener.onDrmInited();
            } else {
                mListener.onDrmInitFailed(error);
            }
        }
    }
}
