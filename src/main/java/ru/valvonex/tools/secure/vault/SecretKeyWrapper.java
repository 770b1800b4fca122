package ru.valvonex.tools.secure.vault;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.utils.ThreadUtils;

/**
 * Hardware-backed storage and wrapping secret keys.
 *
 * work in single thread executor !!!
 * synchronously block executing thread !!!
 */
@Deprecated
@SuppressWarnings("deprecation")
public class SecretKeyWrapper {
    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";
    private static final String RSA_MODE = "RSA/ECB/PKCS1Padding";
    /**
     * One thread shared by every instance. Work submitted here runs one task at a time, which
     * serialises keystore reads, wrap and unwrap.
     */
    private static final ExecutorService SERIAL_EXECUTOR = Executors.newSingleThreadExecutor(new NamedThreadFactory("secret key wrapper serial executor"));

    /**
     * A single Cipher is re-initialised on every wrap and unwrap. It is only used from tasks run
     * on the serial executor.
     */
    private final Cipher mCipher;

    private final KeyPair mPair;

    /**
     * Creates RSA {@link KeyPair} in Android Keystore under a given [alias].<br/>
     * Created key has following parameters:<br/>
     * <ul>
     * <li> type of operations: ENCRYPT and DECRYPT;</li>
     * <li> type of encryption pad: PKCS1Padding;</li>
     * <li> validity between now and 100 years from now;</li>
     * </ul>
     *
     * @param alias of a given [KeyPair] entry.
     */
    @WorkerThread
    public static void createKeyPairTask(@NonNull final String alias) {
        createKeyPair(alias);
    }

    @WorkerThread
    public static SecretKey unwrapTask(@NonNull final SecretKeyWrapper SecretKeyWrapper, @NonNull final byte[] bytes) {
        try {
            return SecretKeyWrapper.unwrapKey(bytes);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @WorkerThread
    public static byte[] wrapTask(@NonNull final SecretKeyWrapper SecretKeyWrapper, @NonNull final Key key) {
        try {
            return SecretKeyWrapper.wrapKey(key);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @WorkerThread
    public static KeyStore.PrivateKeyEntry getEntryTask(KeyStore keystore, final String alias) {
        try {
            return getPrivateKeyEntry(keystore, alias);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void createKeyPair(@NonNull String alias) {
        final GregorianCalendar start = new GregorianCalendar();
        final GregorianCalendar end = new GregorianCalendar();
        // The certificate is valid from now until 100 years ahead.
        end.add(Calendar.YEAR, 100);

        KeyGenParameterSpec spec =
                new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT
                        | KeyProperties.PURPOSE_DECRYPT)
                        .setCertificateSubject(new X500Principal("CN=" + alias))
                        .setCertificateSerialNumber(BigInteger.ONE)
                        .setCertificateNotBefore(start.getTime())
                        .setCertificateNotAfter(end.getTime())
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .setRandomizedEncryptionRequired(false)
                        .build();
        // A failure here is only printed and the alias stays absent. The caller learns of it only
        // when reading the entry later.
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", ANDROID_KEYSTORE);
            kpg.initialize(spec);
            kpg.generateKeyPair();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @WorkerThread
    public SecretKeyWrapper(final Context context, @NonNull final String alias) throws GeneralSecurityException, IOException {
        mCipher = Cipher.getInstance(RSA_MODE);
        KeyStore ks = KeyStore.getInstance(ANDROID_KEYSTORE);
        // An AndroidKeyStore instance must be loaded, with a null parameter, before aliases can be
        // queried.
        ks.load(null);
        KeyStore.PrivateKeyEntry privateKey;
        // An existing pair is reused rather than replaced, so keys wrapped earlier under this
        // alias can still be unwrapped.
        if (!ks.containsAlias(alias)) {
            //generate key pair
            generateKeyPair(context, alias);
        }
        privateKey = getEntry(alias, ks);
        // The public key comes from the certificate stored with the private key entry.
        mPair = new KeyPair(privateKey.getCertificate().getPublicKey(), privateKey.getPrivateKey());
    }

    @WorkerThread
    private static <T> T executeSerially(final Callable<T> runnable) {
        return ThreadUtils.runBlocking(runnable, SERIAL_EXECUTOR);
    }

    @WorkerThread
    private static void generateKeyPair(final Context context, @NonNull final String alias) {
        // Key generation runs through tryRunWithDeadline rather than the serial executor, unlike
        // entry lookups, wrap and unwrap.
        ThreadUtils.tryRunWithDeadline(() -> createKeyPairTask(alias));
    }

    @WorkerThread
    private static KeyStore.PrivateKeyEntry getEntry(final String alias, final KeyStore ks) throws GeneralSecurityException {
        return executeSerially(new Callable<KeyStore.PrivateKeyEntry>() {
            @Override
            public KeyStore.PrivateKeyEntry call() throws GeneralSecurityException {
                return getEntryTask(ks, alias);
            }

        });
    }

    @WorkerThread
    private static KeyStore.PrivateKeyEntry getPrivateKeyEntry(final KeyStore keystore, final String alias) throws Exception {
        // No password is given. The cast fails if the alias holds an entry of another type.
        return (KeyStore.PrivateKeyEntry) keystore.getEntry(alias, null);
    }

    @WorkerThread
    @NonNull
    private SecretKey unwrapKey(@NonNull final byte[] bytes) throws Exception {
        // Unwrapping uses the private key and wrapping uses the public key. Bytes wrapped under
        // another alias's pair will not unwrap here.
        mCipher.init(Cipher.UNWRAP_MODE, mPair.getPrivate());
        // The result is always typed as an AES secret key, whatever key was originally wrapped.
        return (SecretKey) mCipher.unwrap(bytes, "AES", Cipher.SECRET_KEY);
    }

    @WorkerThread
    @NonNull
    private byte[] wrapKey(@NonNull final Key key) throws Exception {
        mCipher.init(Cipher.WRAP_MODE, mPair.getPublic());
        return mCipher.wrap(key);
    }

    /**
     * Unwraps [bytes] with the RSA key pair of this wrapper using RSA algorithm in ECB mode
     * and PKCS1 padding.
     * Uses the key pair stored in the AndroidKeyStore keystore.
     * Should not work in main thread as it has ability to synchronously block executing thread.
     *
     * @return secret key obtained by unwrapping [bytes].
     * @throws GeneralSecurityException when something goes wrong with cryptography.
     */
    @NonNull
    public SecretKey unwrap(@NonNull final byte[] bytes) throws GeneralSecurityException {
        return executeSerially(new Callable<SecretKey>() {
            @Override
            public SecretKey call() {
                return unwrapTask(SecretKeyWrapper.this, bytes);
            }
        });
    }

    /**
     * Wraps a [key] with the RSA key pair of this wrapper using RSA algorithm in ECB mode
     * and PKCS1 padding.
     * Uses the key pair stored in the AndroidKeyStore keystore.
     * Should not work in main thread as it has ability to synchronously block executing thread.
     *
     * @return bytes obtained by wrapping [key].
     * @throws GeneralSecurityException when something goes wrong with cryptography.
     */
    @NonNull
    public byte[] wrap(@NonNull final Key key) throws GeneralSecurityException {
        return executeSerially(new Callable<byte[]>() {
            @Override
            public byte[] call() {
                return wrapTask(SecretKeyWrapper.this, key);
            }
        });
    }

    /**
     * Rethrows any throwable, checked or not, without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
