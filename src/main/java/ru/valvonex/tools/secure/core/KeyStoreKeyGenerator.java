package ru.valvonex.tools.secure.core;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.spec.SecretKeySpec;

import ru.valvonex.tools.secure.vault.SecretKeyWrapper;

/**
 * Like NativeKeyGenerator, but the data key file is wrapped with an RSA key pair kept in the
 * Android keystore under the file's name.
 */
@Deprecated
@SuppressWarnings("deprecation")
public final class KeyStoreKeyGenerator implements KeyGenerator {
    private static final int DATA_KEY_LENGTH = 32;

    private final Context mApplication;
    private final String mAlias;
    private final File mKeyFile;

    private KeyStoreKeyGenerator(Context application, String alias) {
        mApplication = application;
        mAlias = alias;
        mKeyFile = new File(application.getFilesDir(), alias);
    }

    public static KeyStoreKeyGenerator get(Context context, String filename) {
        return new KeyStoreKeyGenerator(context, filename);
    }

    @Override
    public boolean isHardwareBacked() {
        return true;
    }

    @Override
    public String loadOrGenerateKeys() throws GeneralSecurityException, IOException {
        final SecretKeyWrapper keyWrapper = new SecretKeyWrapper(mApplication, mAlias);
        if (!mKeyFile.exists()) {
            final byte[] keyData = new byte[DATA_KEY_LENGTH];
            new SecureRandom().nextBytes(keyData);
            final byte[] wrapped = keyWrapper.wrap(new SecretKeySpec(keyData, "AES"));
            try (OutputStream outputStream = new FileOutputStream(mKeyFile)) {
                outputStream.write(wrapped);
            }
        }
        final byte[] key = keyWrapper.unwrap(Files.readAllBytes(mKeyFile.toPath())).getEncoded();
        return Base64.encodeToString(key, Base64.DEFAULT);
    }
}
