package ru.valvonex.tools;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in counter mode: every update gives exactly as many bytes as it gets, so data can be
 * encrypted or decrypted chunk by chunk in place. Encryption and decryption are the same
 * operation; mode is kept for the Cipher init.
 */
public final class AesFlushingCipher {
    private final Cipher mCipher;

    public AesFlushingCipher(int mode, byte[] secretKey, IvParameterSpec iv) {
        try {
            mCipher = Cipher.getInstance("AES/CTR/NoPadding");
            mCipher.init(mode, new SecretKeySpec(secretKey, "AES"), iv);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void updateInPlace(byte[] data, int offset, int length) {
        update(data, offset, length, data, offset);
    }

    public void update(byte[] in, int inOffset, int length, byte[] out, int outOffset) {
        try {
            final int written = mCipher.update(in, inOffset, length, out, outOffset);
            if (written != length) {
                throw new IllegalStateException("cipher gave " + written + " of " + length + " bytes");
            }
        } catch (ShortBufferException e) {
            throw new IllegalStateException(e);
        }
    }
}
