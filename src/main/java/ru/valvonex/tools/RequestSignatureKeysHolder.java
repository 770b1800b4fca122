/*
 * Keeps a static registry of RequestSignatureKeys in a SparseArray keyed by app version.
 * registerKeys fills it, and getKeys, hasKeys and getDefaultKeys read it. SparseArray is not
 * thread-safe, so every access synchronizes on KEYS_MAP. The static block registers one entry when
 * the class loads.
 */
package ru.valvonex.tools;

import android.util.Log;
import android.util.SparseArray;

import java.util.Arrays;

import ru.valvonex.constants.AppConfiguration;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public class RequestSignatureKeysHolder {
    private static final SparseArray<RequestSignatureKeys> KEYS_MAP = new SparseArray<>();

    static {
        registerKeys(26616, "SIGNATURE_KEY_PLACEHOLDER", "SIGNATURE_K1_PLACEHOLDER", "SIGNATURE_K2_PLACEHOLDER");
    }

    /**
     * Asserts that AppConfiguration's base app version is positive, then looks it up. Returns null
     * when no keys are registered for that version.
     */
    public static RequestSignatureKeys getDefaultKeys() {
        final int appVersion = AppConfiguration.getBaseAppVersion();
        Assert.assertTrue("appVersion must be initialized first, " + appVersion, appVersion > 0);
        synchronized (KEYS_MAP) {
            return KEYS_MAP.get(appVersion);
        }
    }

    public static void registerKeys(final int appVersion, final String key, final String keyPart1, final String keyPart2) {
        synchronized (KEYS_MAP) {
            KEYS_MAP.put(appVersion, new RequestSignatureKeys(key, keyPart1, keyPart2));
        }
    }

    /**
     * Stores the given object as it is, replacing any earlier entry for that version.
     */
    public static void registerKeys(final int appVersion, final RequestSignatureKeys keys) {
        Log.d("ivi", "registerKeys: override keys " + appVersion + " " + keys);
        synchronized (KEYS_MAP) {
            KEYS_MAP.put(appVersion, keys);
        }
    }

    public static RequestSignatureKeys getKeys(final int appVersion) {
        synchronized (KEYS_MAP) {
            RequestSignatureKeys keys = KEYS_MAP.get(appVersion);
            if (keys == null) {
                // On a miss, collects every registered version in ascending key order for the
                // failure message. If Assert.fail returns, null is still returned.
                final int[] versions = new int[KEYS_MAP.size()];
                for (int i = 0; i < versions.length; i++) {
                    versions[i] = KEYS_MAP.keyAt(i);
                }
                Assert.fail("No keys for this version.\nPlease check that you use base app version when accessing keys, appVersion=" + appVersion +
                        "\nRegistered versions: " + Arrays.toString(versions));
            }
            return keys;
        }
    }

    public static boolean hasKeys(final int appVersion) {
        synchronized (KEYS_MAP) {
            final RequestSignatureKeys keys = KEYS_MAP.get(appVersion);
            return keys != null;
        }
    }
}
