/*
 * Stores string parameters limited to the set of keys a subclass returns from getKnownKeys. Every
 * way in, through the map constructor, clone, read or set, copies only known keys with non-empty
 * values, so the map never holds an empty string. equals, hashCode and write walk the same known
 * keys. getKnownKeys is asserted non-null on each call, and the map constructor calls it before
 * subclass fields are initialized, so it must not depend on them.
 */
package ru.valvonex.models;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import ru.valvonex.mapping.CustomCloneable;
import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.utils.Assert;

/**
 * Container with known keys.
 */
public abstract class BaseParamsContainer implements CustomJsonable, Nullable, CustomCloneable<BaseParamsContainer> {

    /**
     * An absent key and an empty value are the same state here, since empty values are never
     * stored.
     */
    private final Map<String, String> mParams;

    public BaseParamsContainer() {
        mParams = new HashMap<>();
    }

    /**
     * A null map yields an empty container, and entries under unknown keys are dropped: {a=1, x=2}
     * with known keys [a] keeps only a=1.
     */
    public BaseParamsContainer(Map<String, String> map) {
        this();
        final Collection<String> keys = getKnownKeys();
        Assert.assertNotNull(keys);
        if (map != null) {
            for (String key : keys) {
                final String value = map.get(key);
                if (!TextUtils.isEmpty(value)) {
                    mParams.put(key, value);
                }
            }
        }
    }

    /**
     * Replaces all current contents with other's known non-empty entries; other must be non-null.
     */
    @Override
    public void clone(BaseParamsContainer other) {
        final Collection<String> keys = getKnownKeys();
        Assert.assertNotNull(keys);
        mParams.clear();
        for (String key : keys) {
            final String value = other.mParams.get(key);
            if (!TextUtils.isEmpty(value)) {
                mParams.put(key, value);
            }
        }
    }

    /**
     * Null-safe equality in which two nulls match.
     */
    private static boolean isStringsEqual(String a, String b) {
        if (a == null && b == null) {
            return true;
        } else if (a == null || b == null) {
            return false;
        } else {
            return a.equals(b);
        }
    }

    @Override
    public boolean equals(Object other) {
        final Collection<String> keys = getKnownKeys();
        Assert.assertNotNull(keys);
        if (other == this) {
            return true;
        } else if (other == null) {
            return false;
        } else if (getClass() == other.getClass()) {
            final BaseParamsContainer otherObj = (BaseParamsContainer) other;
            // Only known keys are compared, and a key absent on both sides counts as equal.
            for (String key : keys) {
                if (!isStringsEqual(mParams.get(key), otherObj.mParams.get(key))) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Consistent with equals: built from known keys alone, independent of their order.
     */
    @Override
    public int hashCode() {
        final Collection<String> keys = getKnownKeys();
        Assert.assertNotNull(keys);
        int result = 0;
        for (String key : keys) {
            final String value = mParams.get(key);
            if (value != null) {
                result += key.hashCode() ^ value.hashCode();
            }
        }
        return result;
    }

    public String get(String key) {
        return mParams.get(key);
    }

    public abstract Collection<String> getKnownKeys();

    @Override
    public boolean isNull() {
        // Because stored values are never empty, this is true exactly when the map has no entries.
        for (String param : mParams.values()) {
            if (!TextUtils.isEmpty(param)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void read(JsonableReader jr) throws IOException {
        final Collection<String> keys = getKnownKeys();
        Assert.assertNotNull(keys);
        // Clearing first drops keys missing from the JSON instead of keeping values from earlier
        // state.
        mParams.clear();
        for (String key : keys) {
            final String value = jr.readString(key);
            if (!TextUtils.isEmpty(value)) {
                mParams.put(key, value);
            }
        }
    }

    public boolean set(String key, String value) {
        final Collection<String> keys = getKnownKeys();
        Assert.assertNotNull(keys);
        // Unknown or empty keys are rejected with false and leave the map unchanged.
        if (TextUtils.isEmpty(key) || !keys.contains(key)) {
            return false;
        }
        if (!TextUtils.isEmpty(value)) {
            mParams.put(key, value);
            return true;
        } else {
            // A null or empty value removes the key and also returns false, so false does not tell
            // a rejected key from a removal.
            mParams.remove(key);
            return false;
        }
    }

    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("{");
        if (!mParams.isEmpty()) {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                b.append(entry.getKey());
                b.append("=");
                b.append(entry.getValue());
                b.append(",");
            }
            // Trims the trailing comma; an empty map skips this and prints "{}". Entry order
            // follows HashMap iteration.
            b.setLength(b.length() - 1);
        }
        b.append("}");
        return b.toString();
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {
        final Collection<String> keys = getKnownKeys();
        Assert.assertNotNull(keys);
        // Absent keys are omitted from the output rather than written as empty strings.
        for (String key : keys) {
            final String value = mParams.get(key);
            if (!TextUtils.isEmpty(value)) {
                jw.writeString(key, value);
            }
        }
    }
}
