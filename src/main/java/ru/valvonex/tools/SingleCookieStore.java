/*
 * Installs a process-wide CookieManager backed by a PersistentCookieStore and passes cookie reads
 * and writes to a fixed array of CookieProcessor objects. The constructor sets the default
 * CookieHandler and then lets each processor load from the shared store. getCookies joins each
 * processor's cookies for an OkHttp URL in array order, and processCookies hands incoming cookies
 * to every processor. getInstance returns null until set has been called.
 */
package ru.valvonex.tools;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SingleCookieStore {

    public static class InstanceHolder {

        public static SingleCookieStore INSTANCE;

        private InstanceHolder() {
        }
    }

    public static void set(final SingleCookieStore singleCookieStore) {
        SingleCookieStore.InstanceHolder.INSTANCE = singleCookieStore;
    }

    public static SingleCookieStore getInstance() {
        return SingleCookieStore.InstanceHolder.INSTANCE;
    }

    private final CookieProcessor[] mCookieProcessors = {
            new CookieProcessor.AdriverCookieProcessor(),
            new CookieProcessor.AdfoxCookieProcessor(),
    };

    private final CookieStore mCookieStore;

    public SingleCookieStore(final Context context) {
        // ACCEPT_ALL stores every cookie without a domain check. setDefault then replaces whatever
        // default handler the process had.
        final CookieManager cookieManager = new CookieManager(new PersistentCookieStore(context), CookiePolicy.ACCEPT_ALL);
        mCookieStore = cookieManager.getCookieStore();

        CookieHandler.setDefault(cookieManager);

        // The processor array is already filled here because field initializers run before the
        // constructor body, and mCookieStore has just been assigned.
        for (int i = 0, mCookieProcessorsLength = mCookieProcessors.length; i < mCookieProcessorsLength; i++) {
            mCookieProcessors[i].loadCookies(mCookieStore);
        }
    }

    /**
     * The lists are concatenated without removing duplicates, so a cookie returned by two
     * processors appears twice.
     */
    public List<Cookie> getCookies(final HttpUrl httpUrl) {
        final List<Cookie> result = new ArrayList<>();

        for (final CookieProcessor cookieProcessor : mCookieProcessors) {
            result.addAll(cookieProcessor.getCookies(httpUrl));
        }

        return result;
    }

    public void processCookies(final URL url, final List<Cookie> cookies) {
        for (final CookieProcessor cookieProcessor : mCookieProcessors) {
            cookieProcessor.processCookies(url, cookies);
        }
    }
}
