package ru.valvonex.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Byte-array input stream whose methods are not synchronized. Use one instance from one thread at
 * a time, or lock outside it.
 */
public class FasterByteArrayInputStream extends InputStream {

    /**
     * An array of bytes that was provided
     * by the creator of the stream. Elements <code>mBuf[0]</code>
     * through <code>mBuf[mCount-1]</code> are the
     * only bytes that can ever be read from the
     * stream;  element <code>mBuf[mPos]</code> is
     * the next byte to be read.
     */
    protected byte mBuf[];

    /**
     * The index of the next character to read from the input stream buffer.
     * This value should always be nonnegative
     * and not larger than the value of <code>mCount</code>.
     * The next byte to be read from the input stream buffer
     * will be <code>mBuf[mPos]</code>.
     */
    protected int mPos;

    /**
     * The currently marked position in the stream.
     * Streams of this class are marked at position zero by
     * default when constructed.  They may be marked at another
     * position within the buffer by the <code>mark()</code> method.
     * The current buffer position is set to this point by the
     * <code>reset()</code> method.
     * <p>
     * If no mark has been set, then the value of mark is the offset
     * passed to the constructor (or 0 if the offset was not supplied).
     *
     */
    protected int mMark = 0;

    /**
     * The index one greater than the last valid character in the input
     * stream buffer.
     * This value should always be nonnegative
     * and not larger than the length of <code>mBuf</code>.
     * It  is one greater than the position of
     * the last byte within <code>mBuf</code> that
     * can ever be read  from the input stream buffer.
     */
    protected int mCount;

    /**
     * Creates a new Faster input stream
     * @param buf the input buffer.
     */
    public FasterByteArrayInputStream(byte[] buf) {
        // buf is kept, not copied, so later changes to it show through in reads.
        this.mBuf = buf;
        this.mPos = 0;
        this.mCount = buf.length;
    }

    public FasterByteArrayInputStream(byte[] buf, int offset, int length) {
        this.mBuf = buf;
        this.mPos = offset;
        // Clipped to the array end. With a 10-byte buf, offset 8 and length 5 give mCount 10, so 2
        // bytes are readable.
        this.mCount = Math.min(offset + length, buf.length);
        // reset() returns to the start of the slice, not to index 0.
        this.mMark = offset;
    }

    /**
     * Reads the next byte of data from this input stream. The value
     * byte is returned as an <code>int</code> in the range
     * <code>0</code> to <code>255</code>. If no byte is available
     * because the end of the stream has been reached, the value
     * <code>-1</code> is returned.
     */
    @Override
    public int read() {
        // The & 0xff keeps byte 0xFF as 255, so -1 always means end of stream.
        return (mPos < mCount) ? (mBuf[mPos++] & 0xff) : -1;
    }

    /**
     * Reads up to <code>len</code> bytes of data into an array of bytes.
     * The <code>len</code> bytes are copied to the buffer <code>b</code>
     * starting at <code>off</code> offset.
     *
     * @param b   the buffer into which the data is read.
     * @param off the start offset of the data.
     * @param len the maximum number of bytes to read.
     * @return the total number of bytes read into the buffer, or
     *         <code>-1</code> if there is no more data because the end of
     *         the stream has been reached.
     * @throws IndexOutOfBoundsException if <code>off</code> is negative,
     *         <code>len</code> is negative, or <code>len</code> is greater than
     *         <code>b.length - off</code>
     */
    @Override
    public int read(byte b[], int off, int len) {
        if (b == null) {
            throw new NullPointerException();
        } else if (off < 0 || len < 0 || len > b.length - off) {
            throw new IndexOutOfBoundsException();
        }
        // This end check runs before len is clipped, so at the end even len 0 returns -1.
        if (mPos >= mCount) {
            return -1;
        }

        int avail = mCount - mPos;
        if (len > avail) {
            len = avail;
        }
        // len 0 while data remains returns 0 and leaves mPos unchanged.
        if (len <= 0) {
            return 0;
        }
        System.arraycopy(mBuf, mPos, b, off, len);
        mPos += len;
        return len;
    }

    /**
     * Skips <code>n</code> bytes of input from this input stream. Fewer
     * bytes might be skipped if the end of the input stream is reached.
     * The actual number <code>k</code>
     * of bytes to be skipped is equal to the smaller
     * of <code>n</code> and  <code>mCount-mPos</code>.
     * The value <code>k</code> is added into <code>mPos</code>
     * and <code>k</code> is returned.
     *
     * @param n the number of bytes to be skipped.
     * @return the actual number of bytes skipped.
     */
    @Override
    public long skip(long n) {
        // k never exceeds the remaining bytes, and a negative n skips nothing.
        long k = mCount - mPos;
        if (n < k) {
            k = n < 0 ? 0 : n;
        }

        mPos += k;
        return k;
    }

    /**
     * Returns the number of remaining bytes that can be read (or skipped over)
     * from this input stream.
     * <p>
     * The value returned is <code>mCount&nbsp;- mPos</code>,
     * which is the number of bytes remaining to be read from the input buffer.
     *
     * @return  the number of remaining bytes that can be read (or skipped
     *          over) from this input stream without blocking.
     */
    @Override
    public int available() {
        return mCount - mPos;
    }

    /**
     * Tests if this <code>InputStream</code> supports mark/reset. The
     * <code>markSupported</code> method of this class
     * always returns <code>true</code>.
     */
    @Override
    public boolean markSupported() {
        return true;
    }

    /**
     * Set the current marked position in the stream.
     * Streams of this class are marked at position zero by
     * default when constructed.  They may be marked at another
     * position within the buffer by this method.
     * <p>
     * If no mark has been set, then the value of the mark is the
     * offset passed to the constructor (or 0 if the offset was not
     * supplied).
     *
     */
    @Override
    public void mark(int readAheadLimit) {
        // readAheadLimit is ignored because the whole buffer stays readable.
        mMark = mPos;
    }

    /**
     * Resets the buffer to the marked position.  The marked position
     * is 0 unless another position was marked or an offset was specified
     * in the constructor.
     */
    @Override
    public void reset() {
        mPos = mMark;
    }

    /**
     * Closing this stream has no effect. The methods in
     * this class can be called after the stream has been closed without
     * generating an <tt>IOException</tt>.
     */
    @Override
    public void close() throws IOException {
    }
}
