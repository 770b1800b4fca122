/*
 * Creates, stores and loads one AES data key kept in a file under the app's files directory. On
 * the first call of loadOrGenerateKeys, while the file is absent, it draws 32 random bytes,
 * encrypts them with NativeSecretKeyWrapper and writes the result to the file. On every call it
 * then reads the file back, decrypts it with a freshly built wrapper and returns the raw key as
 * Base64. The file is only readable while the wrapper derives the same key it was written with.
 */
package ru.valvonex.tools.secure.core;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.spec.SecretKeySpec;

import ru.valvonex.tools.secure.vault.NativeSecretKeyWrapper;
import ru.valvonex.utils.FasterByteArrayOutputStream;

public final class NativeKeyGenerator implements KeyGenerator {

    /**
     * 32 bytes gives a 256-bit AES key.
     */
    private static final int DATA_KEY_LENGTH = 32;

    private final Context mApplication;
    private final File mKeyFile;

    private NativeKeyGenerator(Context application, String path) {
        mApplication = application;
        // The name resolves relative to getFilesDir(), and the constructor does not touch the file
        // itself.
        mKeyFile = new File(mApplication.getFilesDir(), path);
    }

    public static NativeKeyGenerator get(Context context, String filename) {
        return new NativeKeyGenerator(context, filename);
    }

    @NonNull
    private static byte[] readFully(File file) throws IOException {
        final InputStream stream = new FileInputStream(file);
        try {
            final FasterByteArrayOutputStream buffer = new FasterByteArrayOutputStream();
            final byte[] bytes = new byte[1024];
            int count;
            while ((count = stream.read(bytes)) != -1) {
                buffer.write(bytes, 0, count);
            }
            return buffer.toByteArray();
        } finally {
            stream.close();
        }
    }

    @Override
    public boolean isHardwareBacked() {
        // Always false, because the key file is protected by NativeSecretKeyWrapper's key rather
        // than by a hardware keystore.
        return false;
    }

    @Override
    public String loadOrGenerateKeys() throws GeneralSecurityException, IOException {
        final NativeSecretKeyWrapper keyWrapper = new NativeSecretKeyWrapper(mApplication);

        // An existing file is reused as is; if it cannot be decrypted, the call ends in an Error
        // instead of a new key.
        if (!mKeyFile.exists()) {
            final byte[] keyData = new byte[DATA_KEY_LENGTH];
            new SecureRandom().nextBytes(keyData);
            final SecretKeySpec key = new SecretKeySpec(keyData, "AES");

            final byte[] wrappedKeyBytes;
            try {
                // Under AES with PKCS5 padding the 32 key bytes grow by a full 16-byte padding
                // block, so 48 bytes are written.
                wrappedKeyBytes = keyWrapper.wrap(key);
                OutputStream outputStream = new FileOutputStream(mKeyFile);
                try {
                    outputStream.write(wrappedKeyBytes);
                } finally {
                    outputStream.close();
                }
            } catch (BadPaddingException  e) {
                // Only BadPaddingException becomes an Error; other GeneralSecurityException and
                // IOException propagate to the caller.
                throw new Error("can't wrap generated key", e);
            }
        }
        // The key is read back even right after writing it, so both paths return through the same
        // decryption.
        final byte[] wrappedKeyBytes = readFully(mKeyFile);
        try {
            final byte[] nativeKey = keyWrapper.unwrap(wrappedKeyBytes);
            // Base64.DEFAULT ends the output with a newline, so 32 bytes give 44 characters plus
            // '\n'.
            return Base64.encodeToString(nativeKey, Base64.DEFAULT);
        } catch (BadPaddingException e) {
            throw new Error("can't unwrap bytes: " + Arrays.toString(wrappedKeyBytes), e);
        }
    }

}
