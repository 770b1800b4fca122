/*
 * Decrypts an AES/CTR stream as it is read and counts the plaintext bytes produced. Seeking skips
 * whole encrypted blocks in the source, restarts the cipher with that block's counter, then
 * decrypts and discards the bytes inside the block up to the target.
 */
package ru.valvonex.tools;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts an AES/CTR-encrypted stream and can jump to any position: the counter of the block
 * holding the position is derived from the IV, so nothing before it is decrypted.
 */
public class StreamingCipherInputStream extends InputStream {
    private static final int AES_BLOCK_SIZE = 16;

    private final InputStream mIn;
    private final Cipher mCipher;
    private final SecretKeySpec mKey;
    private final IvParameterSpec mIv;
    private final long mLength;
    private long mPosition;

    public StreamingCipherInputStream(InputStream in, Cipher cipher, SecretKeySpec key, IvParameterSpec iv, long length) {
        mIn = in;
        mCipher = cipher;
        mKey = key;
        mIv = iv;
        mLength = length;
        initCipher(0);
    }

    private void initCipher(long blockIndex) {
        final byte[] base = mIv.getIV();
        // The IV is read as an unsigned number and the block index is added. toByteArray may come
        // back a byte longer (sign byte or carry) or shorter (leading zeros), so its low bytes are
        // copied right-aligned into a buffer of the IV's width. For example, an IV ending 00 FF at
        // block 1 ends 01 00.
        final byte[] counter = new BigInteger(1, base).add(BigInteger.valueOf(blockIndex)).toByteArray();
        final byte[] iv = new byte[base.length];
        // the counter keeps the IV's width; a carry beyond it wraps around
        final int copy = Math.min(counter.length, iv.length);
        System.arraycopy(counter, counter.length - copy, iv, iv.length - copy, copy);
        try {
            mCipher.init(Cipher.DECRYPT_MODE, mKey, new IvParameterSpec(iv));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Continues reading at position (from the start of the stream, which must be at its start). */
    public void forceSkip(long position) throws IOException {
        // Position 37 gives block start 32: 32 encrypted bytes are skipped, the cipher restarts at
        // block 2, and 5 bytes are read and thrown away.
        final long blockStart = position - position % AES_BLOCK_SIZE;
        long toSkip = blockStart;
        while (toSkip > 0) {
            final long skipped = mIn.skip(toSkip);
            if (skipped <= 0) {
                throw new IOException("can't skip to " + position);
            }
            toSkip -= skipped;
        }
        initCipher(blockStart / AES_BLOCK_SIZE);
        mPosition = blockStart;
        // The discarded bytes go through read, so the keystream and mPosition both advance exactly
        // to position.
        final byte[] rest = new byte[(int) (position - blockStart)];
        int read = 0;
        while (read < rest.length) {
            final int n = read(rest, read, rest.length - read);
            if (n < 0) {
                throw new IOException("can't skip to " + position);
            }
            read += n;
        }
    }

    public long longAvailable() {
        // Clamped at 0 so a read past the declared length never reports a negative amount.
        return Math.max(0, mLength - mPosition);
    }

    @Override
    public int available() {
        return (int) Math.min(longAvailable(), Integer.MAX_VALUE);
    }

    @Override
    public int read() throws IOException {
        final byte[] one = new byte[1];
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        final byte[] encrypted = new byte[length];
        // CTR gives one output byte per input byte, so the n decrypted bytes land at
        // buffer[offset] onward. End of stream or a zero-length read is passed on unchanged.
        final int n = mIn.read(encrypted, 0, length);
        if (n <= 0) {
            return n;
        }
        try {
            mCipher.update(encrypted, 0, n, buffer, offset);
        } catch (ShortBufferException e) {
            throw new IOException(e);
        }
        mPosition += n;
        return n;
    }

    @Override
    public void close() throws IOException {
        mIn.close();
    }
}
