/*
 * Picks which SharedPreferences store the app uses: one encrypted with a native-generated key, one
 * encrypted with a keystore-generated key, or the plain private preferences file.
 * getSharedPreferences records its choice as boolean flags inside the plain file. The first call
 * settles the outcome, and later calls follow those flags. Both encrypted variants are built by
 * getCryptoPrefsSync, which turns any failure into null. A null native result makes the plain
 * store the lasting choice. Two byte helpers store arrays as strings in whichever store was
 * chosen.
 */
package ru.valvonex.tools.secure;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import ru.valvonex.tools.secure.core.KeyGenerator;
import ru.valvonex.tools.secure.core.KeyStoreKeyGenerator;
import ru.valvonex.tools.secure.core.NativeKeyGenerator;
import ru.valvonex.tools.secure.core.ObscuredPreferencesBuilder;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;

public final class CryptTools {
    /**
     * These decision flags live in the plain file itself. "Use default" is checked before the
     * other flags, so once it is set it wins over any native-lib flag set later.
     */
    private static final String PREF_KEY_CRYPT_USE_DEFAULT = "can_use_default";
    private static final String PREF_KEY_CRYPT_KEYSTORE_AVAILABLE = "can_obtain_encrypted";
    private static final String PREF_KEY_CRYPT_FIRST_ACCESS = "can_obtain_encrypted_checked";
    private static final String PREF_KEY_CRYPT_USE_NATIVE_LIB = "can_use_native_lib";

    public static SharedPreferences getSharedPreferences(@NonNull Context context, String prefName) {
        return getSharedPreferences(context, prefName, false);
    }

    /**
     * If the native store cannot be built, this returns the plain store and sets the "use default"
     * flag. Every later call then returns the plain store without trying native keys again.
     */
    @NonNull
    private static SharedPreferences tryGetNativeCryptoPrefs(@NonNull Context context, @NonNull SharedPreferences defaultPrefs) {
        final SharedPreferences prefs = getNativeCryptoPrefsSync(context);
        if (prefs != null) {
            return prefs;
        }
        //не заработало нативное решение, будем использовать обычное
        defaultPrefs.edit().putBoolean(PREF_KEY_CRYPT_USE_DEFAULT, true).apply();
        return defaultPrefs;
    }

    /**
     * The class lock serialises the read, decide and write of the flags. apply() updates the
     * in-memory preferences at once, so the next caller inside the lock sees the new values.
     */
    @NonNull
    public static SharedPreferences getSharedPreferences(@NonNull Context context, String prefName, boolean triedCryptoKit) {
        synchronized (CryptTools.class) {
            final SharedPreferences defaultPrefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);

            // The first-access flag reads as true when it is missing, so a fresh file takes this
            // branch once. The flag is cleared before the native attempt is made.
            if (defaultPrefs.getBoolean(PREF_KEY_CRYPT_FIRST_ACCESS, true)) {
                //Первая попытка создать свои prefs
                defaultPrefs.edit().putBoolean(PREF_KEY_CRYPT_FIRST_ACCESS, false).apply();
                final SharedPreferences cryptoKitPrefs = getNativeCryptoPrefsSync(context);
                if (cryptoKitPrefs == null) {
                    defaultPrefs.edit().putBoolean(PREF_KEY_CRYPT_USE_DEFAULT, true).apply();
                    return defaultPrefs;
                } else {
                    // The native key worked. Setting the native-lib flag sends later calls to the
                    // native-lib branch.
                    defaultPrefs.edit()
                            .putBoolean(PREF_KEY_CRYPT_KEYSTORE_AVAILABLE, false)
                            .putBoolean(PREF_KEY_CRYPT_USE_NATIVE_LIB, true)
                            .apply();
                    return cryptoKitPrefs;
                }
            } else if (defaultPrefs.getBoolean(PREF_KEY_CRYPT_USE_DEFAULT, false)) {
                //если нет данных для шифрования используем без keystore
                return defaultPrefs;
            } else if (defaultPrefs.getBoolean(PREF_KEY_CRYPT_KEYSTORE_AVAILABLE, false)) {
                //если был доступ в java crypto, пробуем его восстановить
                if (triedCryptoKit) {
                    // A caller that has already tried the crypto kit skips the keystore. It is
                    // moved to the native path, and the flags make that move permanent.
                    defaultPrefs.edit()
                            .putBoolean(PREF_KEY_CRYPT_KEYSTORE_AVAILABLE, false)
                            .putBoolean(PREF_KEY_CRYPT_USE_NATIVE_LIB, true)
                            .apply();
                    return tryGetNativeCryptoPrefs(context, defaultPrefs);
                }
                // The keystore load runs through the deadline helper. When it yields null, the
                // flags switch to native and native is tried straight away.
                final SharedPreferences keyStoreCryptoPrefs = ThreadUtils.tryRunWithDeadline(() ->
                        loadKeyStoreCryptoPrefs(context));
                if (keyStoreCryptoPrefs == null) {
                    defaultPrefs.edit()
                            .putBoolean(PREF_KEY_CRYPT_KEYSTORE_AVAILABLE, false)
                            .putBoolean(PREF_KEY_CRYPT_USE_NATIVE_LIB, true)
                            .apply();
                    return tryGetNativeCryptoPrefs(context, defaultPrefs);
                }
                return keyStoreCryptoPrefs;
            } else if (defaultPrefs.getBoolean(PREF_KEY_CRYPT_USE_NATIVE_LIB, false)) {
                return tryGetNativeCryptoPrefs(context, defaultPrefs);
            } else {
                // Here no decision flag is set, for example when the file holds only
                // first-access=false. The plain store is returned unless the caller passes
                // triedCryptoKit=true to move to native.
                if (triedCryptoKit) {
                    defaultPrefs.edit().putBoolean(PREF_KEY_CRYPT_USE_NATIVE_LIB, true).apply();
                    return tryGetNativeCryptoPrefs(context, defaultPrefs);
                }
                return defaultPrefs;
            }
        }
    }

    /**
     * Builds an encrypted store from whatever key generator the loader creates. The secret is the
     * string returned by loadOrGenerateKeys, and both key and value masking are switched on.
     */
    private static SharedPreferences getCryptoPrefsSync(@NonNull Context context, Callable<KeyGenerator> loader) {
        try {
            KeyGenerator generator = loader.call();
            String secret = generator.loadOrGenerateKeys();

            return new ObscuredPreferencesBuilder()
                    .setContext(context)
                    .obfuscateValue(true)
                    .obfuscateKey(true)
                    .setSecret(secret)
                    .createSharedPrefs();
        } catch (Throwable e) {
            // Any Throwable, including errors, is reported non-fatally and turned into null.
            // Callers treat null as "this backend is unavailable".
            e.printStackTrace();
            Assert.nonFatal(new Error("failed to get native prefs", e));
            return null;
        }
    }

    @Deprecated
    private static SharedPreferences getKeyStoreCryptoPrefsSync(@NonNull Context context) {
        return getCryptoPrefsSync(context, () -> loadKeyStoreKeyGenerator(context));
    }

    @Deprecated
    private static String getKeyStoreKeyFileName(@NonNull Context context) {
        return context.getPackageName();
    }

    private static SharedPreferences getNativeCryptoPrefsSync(@NonNull  Context context) {
        return getCryptoPrefsSync(context, () -> loadNativeKeyGenerator(context));
    }

    /**
     * The suffix keeps the native key file apart from the keystore one, which uses the bare
     * package name. For example, package "a.b" gives "a.b_native".
     */
    private static String getNativeKeyFileName(@NonNull  Context context) {
        return context.getPackageName() + NATIVE_KEY_FILE_NAME_SUFFIX;
    }

    private static KeyGenerator loadKeyStoreKeyGenerator(Context context) throws Exception {
        return KeyStoreKeyGenerator.get(context, getKeyStoreKeyFileName(context));
    }

    private static KeyGenerator loadNativeKeyGenerator(Context context) throws Exception {
        return NativeKeyGenerator.get(context, getNativeKeyFileName(context));
    }

    private static SharedPreferences loadKeyStoreCryptoPrefs(Context context) throws Exception {
        return getKeyStoreCryptoPrefsSync(context);
    }

    private static final String NATIVE_KEY_FILE_NAME_SUFFIX = "_native";

    /**
     * A missing key is read as the empty string before conversion. Any exception thrown during
     * conversion returns null.
     */
    public static byte[] readPrefBytes(@NonNull SharedPreferences pref, String key) {
        try {
            return StringUtils.getBytes(pref.getString(key, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Failures are printed and dropped, so the caller gets no signal that the value was not
     * stored.
     */
    public static void writePrefBytes(@NonNull SharedPreferences pref, String key, byte[] value) {
        try {
            pref.edit().putString(key, StringUtils.wrapBytes(value)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
