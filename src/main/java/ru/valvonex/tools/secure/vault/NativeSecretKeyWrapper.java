/*
 * Encrypts and decrypts key bytes with an AES key returned by the native getRawKey. The
 * constructor loads the native library, then passes the bytes of SecureIdProvider.secureId() as
 * salt, or an empty array when that id is null. The resulting key spec is fixed for the life of
 * the instance. wrap and unwrap both use AES/ECB/PKCS5Padding with that key, so bytes wrapped by
 * one instance unwrap only where the native code returns the same key.
 */
package ru.valvonex.tools.secure.vault;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import ru.valvonex.tools.SecureIdProvider;
import ru.valvonex.tools.jni.LibraryLoader;
import ru.valvonex.tools.jni.NativeLibrary;

public class NativeSecretKeyWrapper {
    private static final byte[] ZERO_BYTES_ARRAY = new byte[0];

    private final SecretKeySpec mKeySpec;

    public NativeSecretKeyWrapper(@NonNull Context context) {
        final String androidId = SecureIdProvider.secureId();

        // The library must be loaded before the native getRawKey call below; otherwise that call
        // cannot link.
        LibraryLoader.load(context, NativeLibrary.NATIVE_KEYS_LIB);

        // getBytes uses the platform default charset, which is UTF-8 on Android.
        final byte[] keyBytes = getRawKey(androidId != null ? androidId.getBytes() : ZERO_BYTES_ARRAY);
        mKeySpec = new SecretKeySpec(keyBytes, "AES");
    }

    @NonNull
    private static Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Each call builds a new Cipher, so wrap and unwrap calls never share cipher state.
        return Cipher.getInstance("AES/ECB/PKCS5Padding");
    }

    @NonNull
    private static native byte[] getRawKey(@Nullable byte[] salt);

    @NonNull
    public byte[] unwrap(@NonNull byte[] wrappedBytes) throws GeneralSecurityException {
        final Cipher cipher = getCipher();
        cipher.init(Cipher.DECRYPT_MODE, mKeySpec);
        return cipher.doFinal(wrappedBytes);
    }

    @NonNull
    public byte[] wrap(@NonNull Key key) throws GeneralSecurityException {
        final Cipher cipher = getCipher();
        cipher.init(Cipher.ENCRYPT_MODE, mKeySpec);
        // Only the key's encoded bytes are encrypted; its algorithm name is not stored.
        return cipher.doFinal(key.getEncoded());
    }
}
