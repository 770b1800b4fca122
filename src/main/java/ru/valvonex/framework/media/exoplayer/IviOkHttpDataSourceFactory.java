/*
 * Builds OkHttp-backed ExoPlayer data sources that share one call factory, user agent, optional
 * cache control and optional transfer listener. The base factory calls createDataSourceInternal
 * with its default request properties whenever a source is needed, and each new source is given
 * the same stored values.
 */
package ru.valvonex.framework.media.exoplayer;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.CacheControl;
import okhttp3.Call;

public class IviOkHttpDataSourceFactory extends HttpDataSource.BaseFactory {

    private final Call.Factory mCallFactory;
    private final String mUserAgent;
    private final TransferListener mListener;
    private final CacheControl mCacheControl;

    /**
     * The shorter constructors pass null for the listener, the cache control or both; a null
     * listener means no listener is attached to created sources.
     */
    public IviOkHttpDataSourceFactory(Call.Factory callFactory, String userAgent) {
        this(callFactory, userAgent, null, null);
    }

    public IviOkHttpDataSourceFactory(Call.Factory callFactory, String userAgent, TransferListener listener) {
        this(callFactory, userAgent, listener, null);
    }

    public IviOkHttpDataSourceFactory(Call.Factory callFactory, String userAgent, CacheControl cacheControl) {
        this(callFactory, userAgent, null, cacheControl);
    }

    public IviOkHttpDataSourceFactory(Call.Factory callFactory, String userAgent, TransferListener listener, CacheControl cacheControl) {
        mCallFactory = callFactory;
        mUserAgent = userAgent;
        mListener = listener;
        mCacheControl = cacheControl;
    }

    @Override
    public OkHttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        // Each call makes a new source; when a listener is set, that one listener is added to
        // every source, so it sees transfers from all of them.
        OkHttpDataSource dataSource = new OkHttpDataSource(mCallFactory, mUserAgent, mCacheControl, defaultRequestProperties);
        if (mListener != null) {
            dataSource.addTransferListener(mListener);
        }
        return dataSource;
    }
}
