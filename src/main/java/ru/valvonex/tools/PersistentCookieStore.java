/*
 * Keeps cookies in an in-memory store and mirrors each one to a private preferences file as a JSON
 * string, under a key built from its domain, path, name and host. The constructor restores the
 * file into memory, add writes through to both, and remove and removeAll delete from both. Reads
 * are served from memory only.
 */
package ru.valvonex.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A cookie store kept in memory and mirrored to preferences, so cookies survive a restart.
 * Expired cookies are not restored.
 */
public class PersistentCookieStore implements CookieStore {
    private static final String PREFS_NAME = "ivi_sdk_cookies";

    private final CookieStore mStore = new CookieManager().getCookieStore();
    private final SharedPreferences mPrefs;

    public PersistentCookieStore(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Each preference value is parsed as one cookie; a parse failure or a missing name, value
        // or uri drops just that entry.
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            try {
                final JSONObject json = new JSONObject(String.valueOf(entry.getValue()));
                final HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
                cookie.setDomain(json.optString("domain", null));
                cookie.setPath(json.optString("path", null));
                cookie.setSecure(json.optBoolean("secure"));
                cookie.setHttpOnly(json.optBoolean("httpOnly"));
                // -1 marks a session cookie, which is restored without a max age.
                final long expiresAt = json.optLong("expiresAt", -1);
                if (expiresAt >= 0) {
                    // The remaining life is rounded down to whole seconds: 1500 ms left gives 1
                    // and the cookie is kept, while 900 ms gives 0 and it is skipped.
                    final long maxAgeSec = (expiresAt - System.currentTimeMillis()) / 1000;
                    if (maxAgeSec <= 0) {
                        continue;
                    }
                    cookie.setMaxAge(maxAgeSec);
                }
                mStore.add(URI.create(json.getString("uri")), cookie);
            } catch (Exception ignored) {
                // an unreadable entry is dropped
            }
        }
    }

    private static String key(URI uri, HttpCookie cookie) {
        // The host is part of the key only for cookies without a domain, so same-named host-only
        // cookies of two hosts don't overwrite each other. For example, name sid with no domain,
        // path / and host h gives null|/|sid|h.
        return cookie.getDomain() + "|" + cookie.getPath() + "|" + cookie.getName() + "|" + (cookie.getDomain() == null ? uri.getHost() : "");
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        mStore.add(uri, cookie);
        final String key = key(uri, cookie);
        // A max age of 0 deletes the cookie, so its stored copy is removed instead of written.
        if (cookie.getMaxAge() == 0) {
            mPrefs.edit().remove(key).apply();
            return;
        }
        try {
            // The max age is saved as an absolute time so a later restore can tell how much life
            // is left; a negative max age stays -1.
            final JSONObject json = new JSONObject()
                    .put("uri", uri.toString())
                    .put("name", cookie.getName())
                    .put("value", cookie.getValue())
                    .put("domain", cookie.getDomain())
                    .put("path", cookie.getPath())
                    .put("secure", cookie.getSecure())
                    .put("httpOnly", cookie.isHttpOnly())
                    .put("expiresAt", cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000);
            mPrefs.edit().putString(key, json.toString()).apply();
        } catch (Exception ignored) {
            // kept in memory only
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return mStore.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return mStore.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return mStore.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        mPrefs.edit().remove(key(uri, cookie)).apply();
        return mStore.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        // Clears every entry of the preferences file, not only the keys written by add.
        mPrefs.edit().clear().apply();
        return mStore.removeAll();
    }
}
