package ru.valvonex.tools.secure;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import ru.valvonex.tools.AesFlushingCipher;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.FasterByteArrayInputStream;
import ru.valvonex.utils.FasterByteArrayOutputStream;

/**
 * Helpers for AES/CTR ciphers, whole-array encryption and decryption, random IVs and PBKDF2 keys,
 * plus name enums for building transformation strings.
 */
public final class CipherUtils {
    /**
     * Chunk size for cryptFile, 8 * 1024 = 8192 bytes.
     */
    public static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Builds an initialised cipher that is always AES/CTR/NoPadding, whatever the caller intends.
     * The key must have a length AES accepts (16, 24 or 32 bytes). For CTR the IV must be 16
     * bytes. Any other key or IV fails during init and surfaces as an Error.
     */
    public static Cipher getCipher(int encryptionMode,
        byte[] secretKey, AlgorithmParameterSpec iv) {
        // Arguments are checked up front, so bad input gives an IllegalArgumentException instead
        // of a provider exception.
        if (encryptionMode != Cipher.ENCRYPT_MODE
            && encryptionMode != Cipher.DECRYPT_MODE) {
            throw new IllegalArgumentException("encryptionMode: "
                + encryptionMode + " is not supported");
        } else if (secretKey == null) {
            throw new IllegalArgumentException("secretKey is null");
        } else if (secretKey.length == 0) {
            throw new IllegalArgumentException("secretKey is empty");
        } else if (iv == null) {
            throw new IllegalArgumentException("iv is null");
        }

        try {
            final String algorithmType = CipherTransformationType.AES_CTR_NO_PADDING;
            SecretKeySpec key = new SecretKeySpec(secretKey,
                CipherAlgorithmType.AES.getAlgorithmName());
            final Cipher cipher = Cipher.getInstance(algorithmType);
            cipher.init(encryptionMode, key, iv);

            return cipher;
        } catch (final NoSuchAlgorithmException | NoSuchPaddingException |
            InvalidKeyException | InvalidAlgorithmParameterException exception) {
            // Reported first, because the Error below is not caught by callers that catch only
            // Exception.
            Assert.nonFatal(exception);
            throw new Error(exception);
        }
    }

    /**
     * Runs data through AesFlushingCipher in 8192-byte chunks. Each chunk's output length equals
     * its input length, so 20000 input bytes are read as 8192, 8192 and 3616 and give 20000 output
     * bytes. Any exception makes it return null, so callers must handle null.
     */
    private static byte[] cryptFile(int mode, byte[] data, byte[] key, byte[] iv) {
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            AesFlushingCipher cipher = new AesFlushingCipher(mode, key, ivSpec);
            InputStream is = new FasterByteArrayInputStream(data);
            FasterByteArrayOutputStream os = new FasterByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = is.read(buffer)) != -1) {
                // The buffer is transformed in place and must be processed before it is written.
                // The same cipher instance is kept across chunks, so its state carries from one
                // chunk to the next.
                cipher.updateInPlace(buffer, 0, len);
                os.write(buffer, 0, len);
            }

            // The output is flushed and closed before toByteArray so that the returned array holds
            // every written byte.
            os.flush();
            os.close();
            byte[] arrCrypted = os.toByteArray();

            return arrCrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null on any failure; no exception reaches the caller.
     */
    public static byte[] decryptFile(byte[] data, byte[] key, byte[] iv) {
        final byte[] res = cryptFile(Cipher.DECRYPT_MODE, data, key, iv);
        return res;
    }

    /**
     * Returns null on any failure; no exception reaches the caller.
     */
    public static byte[] encryptFile(byte[] data, byte[] key, byte[] iv) {
        return cryptFile(Cipher.ENCRYPT_MODE, data, key, iv);
    }

    /**
     * Returns 16 fresh random bytes, the IV length getCipher's AES/CTR needs.
     */
    public static byte[] generateIvKey() {
        SecureRandom sr = new SecureRandom();
        byte[] iv = new byte[16];
        sr.nextBytes(iv);
        return iv;
    }

    /**
     * The salt is random on every call and is not returned. The same seed therefore yields a
     * different key each time, so the result must be stored; it cannot be derived again from the
     * seed. The result is 1000 iterations and 128 bits, which is a 16-byte key of AES-128 size. It
     * returns null if the algorithm name is not available or the spec is rejected.
     */
    public static byte[] generateSecretKey(@NonNull final  String seed) {
        try {
            SecureRandom sr = new SecureRandom();
            byte[] salt = new byte[16];
            sr.nextBytes(salt);
            //noinspection ConstantConditions
            PBEKeySpec ks = new PBEKeySpec(seed.toCharArray(), salt,
                1000, // Параметр PBKDF2
                128);
            // The algorithm name must be supported by an installed provider, otherwise
            // NoSuchAlgorithmException leads to a null return.
            SecretKeyFactory skf = SecretKeyFactory.getInstance(
                "PBKDF2WithHmacSHA1And8bit");
            return skf.generateSecret(ks).getEncoded();
        } catch (InvalidKeySpecException e) {
            Log.e("SimpleStorageConfig", "NoSuchAlgorithmException", e);
        } catch (NoSuchAlgorithmException e) {
            Log.e("SimpleStorageConfig", "NoSuchAlgorithmException", e);
        }
        return null;
    }

    /**
     * Each constant's algorithm name equals the constant name.
     */
    public enum CipherAlgorithmType {
        AES("AES"),
        DES("DES"),
        DESede("DESede"),
        RSA("RSA");

        private final String mName;

        CipherAlgorithmType(final String algorithmName) {
            mName = algorithmName;
        }

        public String getAlgorithmName() {
            return mName;
        }
    }

    /**
     * Each constant's name string equals the constant name.
     */
    public enum CipherModeType {
        CTR("CTR"), // Counter
        CBC("CBC"), // Cipher Block Chaining
        ECB("ECB"); // Electronic Codebook

        private final String mName;

        CipherModeType(final String modeName) {
            mName = modeName;
        }

        public String getAlgorithmName() {
            return mName;
        }
    }

    /**
     * For the OAEP constants, getAlgorithmName uses hyphens where the constant names have
     * underscores.
     */
    public enum CipherPaddingType {
        NoPadding("NoPadding"),
        PKCS5Padding("PKCS5Padding"),
        PKCS1Padding("PKCS1Padding"),
        OAEPWithSHA_1AndMGF1Padding("OAEPWithSHA-1AndMGF1Padding"),
        OAEPWithSHA_256AndMGF1Padding("OAEPWithSHA-256AndMGF1Padding");

        private final String mName;

        CipherPaddingType(final String paddingName) {
            mName = paddingName;
        }

        public String getAlgorithmName() {
            return mName;
        }
    }

    /**
     * Enumerator of combinations of cipher algorithm {@link CipherAlgorithmType},\
     * cipher mode {@link CipherModeType},\
     * cipher padding mode {@link CipherPaddingType}
     *
     */
    public static class CipherTransformationType {
        /**
         * Transformation strings have the form algorithm/mode/padding, for example
         * AES/CTR/NoPadding. The concatenation uses each enum constant's name, except for the
         * OAEP paddings, which use getAlgorithmName().
         */
        private static final String SLASH = "/";
        /**
         * Cipher Algorithm type {@link CipherAlgorithmType#AES}
         * Cipher Mode type {@link CipherModeType#CTR}
         * Cipher Padding type {@link CipherPaddingType#NoPadding}
         */
        public static final String AES_CTR_NO_PADDING =
            CipherAlgorithmType.AES + SLASH + CipherModeType.CTR + SLASH
                + CipherPaddingType.NoPadding;

        /**
         * Cipher Algorithm type {@link CipherAlgorithmType#AES}
         * Cipher Mode type {@link CipherModeType#CTR}
         * Cipher Padding type {@link CipherPaddingType#PKCS5Padding}
         */
        public static final String AES_CTR_PKCS_5_PADDING =
            CipherAlgorithmType.AES + SLASH + CipherModeType.CTR + SLASH
                + CipherPaddingType.PKCS5Padding;

        /**
         * Cipher Algorithm type {@link CipherAlgorithmType#AES}
         * Cipher Mode type {@link CipherModeType#CBC}
         * Cipher Padding type {@link CipherPaddingType#NoPadding}
         */
        public static final String AES_CBC_NO_PADDING =
            CipherAlgorithmType.AES + SLASH + CipherModeType.CBC + SLASH
                + CipherPaddingType.NoPadding;

        /**
         * Cipher Algorithm type {@link CipherAlgorithmType#AES}
         * Cipher Mode type {@link CipherModeType#CBC}
         * Cipher Padding type {@link CipherPaddingType#PKCS5Padding}
         */
        public static final String AES_CBC_PKCS_5_PADDING =
            CipherAlgorithmType.AES + SLASH + CipherModeType.CBC + SLASH
                + CipherPaddingType.PKCS5Padding;

        /**
         * Cipher Algorithm type {@link CipherAlgorithmType#AES}
         * Cipher Mode type {@link CipherModeType#ECB}
         * Cipher Padding type {@link CipherPaddingType#NoPadding}
         */
        public static final String AES_ECB_NO_PADDING =
            CipherAlgorithmType.AES + SLASH + CipherModeType.ECB + SLASH
                + CipherPaddingType.NoPadding;

        /**
         * Cipher Algorithm type {@link CipherAlgorithmType#AES}
         * Cipher Mode type {@link CipherModeType#ECB}
         * Cipher Padding type {@link CipherPaddingType#PKCS5Padding}
         */
        public static final String AES_ECB_PKCS_5_PADDING =
            CipherAlgorithmType.AES + SLASH + CipherModeType.ECB + SLASH
                + CipherPaddingType.PKCS5Padding;

        /**
         * Cipher Algorithm type {@link CipherAlgorithmType#DES}
         * Cipher Mode type {@link CipherModeType#CBC}
         * Cipher Padding type {@link CipherPaddingType#NoPadding}
         */
        public static final String DES_CBC_NO_PADDING =
            CipherAlgorithmType.DES + SLASH + CipherModeType.CBC + SLASH
                + CipherPaddingType.NoPadding;

        /**
         * Cipher Algorithm type {@link CipherAlgorithmType#DES}
         * Cipher Mode type {@link CipherModeType#CBC}
         * Cipher Padding type {@link CipherPaddingType#PKCS5Padding}
         */
        public static final String DES_CBC_PKCS_5_PADDING =
            CipherAlgorithmType.DES + SLASH + CipherModeType.CBC + SLASH
                + CipherPaddingType.PKCS5Padding;

        /**
         * Cipher Algorithm type {@link CipherAlgorithmType#DES}
         * Cipher Mode type {@link CipherModeType#ECB}
         * Cipher Padding type {@link CipherPaddingType#NoPadding}
         */
        public static final String DES_ECB_NO_PADDING =
            CipherAlgorithmType.DES + SLASH + CipherModeType.ECB + SLASH
                + CipherPaddingType.NoPadding;

        /**
         * Cipher Algorithm type {@link CipherAlgorithmType#DES}
         * Cipher Mode type {@link CipherModeType#ECB}
         * Cipher Padding type {@link CipherPaddingType#PKCS5Padding}
         */
        public static final String DES_ECB_PKCS_5_PADDING =
            CipherAlgorithmType.DES + SLASH + CipherModeType.ECB + SLASH
                + CipherPaddingType.PKCS5Padding;

        /**
         * Cipher Algorithm type {@link CipherAlgorithmType#DESede}
         * Cipher Mode type {@link CipherModeType#CBC}
         * Cipher Padding type {@link CipherPaddingType#NoPadding}
         */
        public static final String DE_SEDE_CBC_NO_PADDING =
            CipherAlgorithmType.DESede + SLASH + CipherModeType.CBC + SLASH
                + CipherPaddingType.NoPadding;

        /**
         * Cipher Algorithm type {@link CipherAlgorithmType#DESede}
         * Cipher Mode type {@link CipherModeType#CBC}
         * Cipher Padding type {@link CipherPaddingType#PKCS5Padding}
         */
        public static final String DE_SEDE_CBC_PKCS_5_PADDING =
            CipherAlgorithmType.DESede + SLASH + CipherModeType.CBC + SLASH
                + CipherPaddingType.PKCS5Padding;

        /**
         * Cipher Algorithm type {@link CipherAlgorithmType#DESede}
         * Cipher Mode type {@link CipherModeType#ECB}
         * Cipher Padding type {@link CipherPaddingType#NoPadding}
         */
        public static final String DE_SEDE_ECB_NO_PADDING =
            CipherAlgorithmType.DESede + SLASH + CipherModeType.ECB + SLASH
                + CipherPaddingType.NoPadding;

        /**
         * Cipher Algorithm type {@link CipherAlgorithmType#DESede}
         * Cipher Mode type {@link CipherModeType#ECB}
         * Cipher Padding type {@link CipherPaddingType#PKCS5Padding}
         */
        public static final String DE_SEDE_ECB_PKCS_5_PADDING =
            CipherAlgorithmType.DESede + SLASH + CipherModeType.ECB + SLASH
                + CipherPaddingType.PKCS5Padding;

        /**
         * Cipher Algorithm type {@link CipherAlgorithmType#RSA}
         * Cipher Mode type {@link CipherModeType#ECB}
         * Cipher Padding type {@link CipherPaddingType#PKCS1Padding}
         */
        public static final String RSA_ECB_PKCS_1_PADDING =
            CipherAlgorithmType.RSA + SLASH + CipherModeType.ECB + SLASH
                + CipherPaddingType.PKCS1Padding;

        /**
         * Cipher Algorithm type {@link CipherAlgorithmType#RSA}
         * Cipher Mode type {@link CipherModeType#ECB}
         * Cipher Padding type {@link CipherPaddingType#OAEPWithSHA_1AndMGF1Padding}
         */
        public static final String RSA_ECB_OAEP_WITH_SHA_1_AND_MGF_1_PADDING =
            CipherAlgorithmType.RSA + SLASH + CipherModeType.ECB + SLASH
                + CipherPaddingType.OAEPWithSHA_1AndMGF1Padding.getAlgorithmName();

        /**
         * Cipher Algorithm type {@link CipherAlgorithmType#RSA}
         * Cipher Mode type {@link CipherModeType#ECB}
         * Cipher Padding type {@link CipherPaddingType#OAEPWithSHA_256AndMGF1Padding}
         */
        public static final String RSA_ECB_OAEP_WITH_SHA_256_AND_MGF_1_PADDING =
            CipherAlgorithmType.RSA + SLASH + CipherModeType.ECB + SLASH
                + CipherPaddingType.OAEPWithSHA_256AndMGF1Padding.getAlgorithmName();
    }
}
