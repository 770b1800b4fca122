package ru.valvonex.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Growable byte-array output stream whose methods are not synchronized. The buffer at least
 * doubles each time it grows.
 */
public class FasterByteArrayOutputStream extends OutputStream {

    /**
     * The buffer where data is stored.
     */
    protected byte mBuf[];

    /**
     * The number of valid bytes in the buffer.
     */
    protected int mCount;

    /**
     * Creates a new byte array output stream. The buffer capacity is
     * initially 32 bytes, though its size increases if necessary.
     */
    public FasterByteArrayOutputStream() {
        this(32);
    }

    /**
     * Creates a new byte array output stream, with a buffer capacity of
     * the specified size, in bytes.
     *
     * @param size the initial size.
     * @exception IllegalArgumentException if size is negative.
     */
    public FasterByteArrayOutputStream(int size) {
        if (size < 0) {
            throw new IllegalArgumentException("Negative initial size: "
                    + size);
        }
        mBuf = new byte[size];
    }

    /**
     * Writes the specified byte to this byte array output stream.
     *
     * @param   b   the byte to be written.
     */
    @Override
    public void write(int b) {
        // Only the low 8 bits of b are stored.
        ensureCapacity(mCount + 1);
        mBuf[mCount] = (byte) b;
        mCount += 1;
    }

    /**
     * Writes <code>len</code> bytes from the specified byte array
     * starting at offset <code>off</code> to this byte array output stream.
     *
     * @param   b     the data.
     * @param   off   the start offset in the data.
     * @param   len   the number of bytes to write.
     * @throws 	IndexOutOfBoundsException
     */
    @Override
    public void write(byte b[], int off, int len) {
        // Written as a subtraction so the check still holds when off + len wraps past
        // Integer.MAX_VALUE.
        if ((off < 0) || (off > b.length) || (len < 0)
                || ((off + len) - b.length > 0)) {
            throw new IndexOutOfBoundsException();
        }
        // mCount + len can overflow to a negative number. ensureCapacity then reaches grow, which
        // throws OutOfMemoryError.
        ensureCapacity(mCount + len);
        System.arraycopy(b, off, mBuf, mCount, len);
        mCount += len;
    }

    /**
     * Compares the difference so that an overflowed, negative minCapacity still triggers grow.
     */
    private void ensureCapacity(int minCapacity) {
        // overflow-conscious code
        if (minCapacity - mBuf.length > 0)
            grow(minCapacity);
    }

    private void grow(int minCapacity) {
        // overflow-conscious code
        int oldCapacity = mBuf.length;
        // Doubles the capacity: 32 becomes 64. If that is still too small, minCapacity is used
        // instead, so writing 100 bytes into 32 gives 100. A zero-size buffer always takes
        // minCapacity.
        int newCapacity = oldCapacity << 1;
        if (newCapacity - minCapacity < 0)
            newCapacity = minCapacity;
        // Doubling past Integer.MAX_VALUE wraps negative. The capacity is capped at MAX_VALUE
        // unless the request itself overflowed.
        if (newCapacity < 0) {
            if (minCapacity < 0) // overflow
                throw new OutOfMemoryError();
            newCapacity = Integer.MAX_VALUE;
        }
        mBuf = Arrays.copyOf(mBuf, newCapacity);
    }

    /**
     * Resets the <code>mCount</code> field of this byte array output
     * stream to zero, so that all currently accumulated output in the
     * output stream is discarded. The output stream can be used again,
     * reusing the already allocated buffer space.
     *
     */
    public void reset() {
        // The old bytes remain in mBuf until they are overwritten.
        mCount = 0;
    }

    /**
     * Creates a newly allocated byte array. Its size is the current
     * size of this output stream and the valid contents of the buffer
     * have been copied into it.
     *
     * @return  the current contents of this output stream, as a byte array.
     * @see     #size()
     */
    public byte[] toByteArray() {
        // Returns a copy, so later writes do not change it.
        return Arrays.copyOf(mBuf, mCount);
    }

    /**
     * Returns the number of valid bytes in the buffer.
     *
     * @return  the value of the <code>mCount</code> field, which is the number
     *          of valid bytes in this output stream.
     */
    public int size() {
        return mCount;
    }

    /**
     * Converts the buffer's contents into a string decoding bytes using the
     * platform's default character set. The length of the new <tt>String</tt>
     * is a function of the character set, and hence may not be equal to the
     * size of the buffer.
     *
     * <p> This method always replaces malformed-input and unmappable-character
     * sequences with the default replacement string for the platform's
     * default character set. The {@linkplain java.nio.charset.CharsetDecoder}
     * class should be used when more control over the decoding process is
     * required.
     *
     * @return String decoded from the buffer's contents.
     */
    @Override
    public String toString() {
        // Decodes with the platform default charset.
        return new String(mBuf, 0, mCount);
    }

    /**
     * Converts the buffer's contents into a string by decoding the bytes using
     * the specified {@link java.nio.charset.Charset charsetName}. The length of
     * the new <tt>String</tt> is a function of the charset, and hence may not be
     * equal to the length of the byte array.
     *
     * <p> This method always replaces malformed-input and unmappable-character
     * sequences with this charset's default replacement string. The {@link
     * java.nio.charset.CharsetDecoder} class should be used when more control
     * over the decoding process is required.
     *
     * @param  charsetName  the name of a supported charset
     * @return String decoded from the buffer's contents.
     * @exception  UnsupportedEncodingException
     *             If the named charset is not supported
     */
    public String toString(String charsetName)
            throws UnsupportedEncodingException {
        return new String(mBuf, 0, mCount, charsetName);
    }

    /**
     * Converts the buffer's contents into a string by decoding the bytes using
     * the specified {@link java.nio.charset.Charset charset}. The length of
     * the new <tt>String</tt> is a function of the charset, and hence may not be
     * equal to the length of the byte array.
     *
     * <p> This method always replaces malformed-input and unmappable-character
     * sequences with this charset's default replacement string. The {@link
     * java.nio.charset.CharsetDecoder} class should be used when more control
     * over the decoding process is required.
     *
     * @param  charset  the supported {@link java.nio.charset.Charset charset}
     * @return String decoded from the buffer's contents.
     */
    public String toString(Charset charset)
            throws UnsupportedEncodingException {
        return new String(mBuf, 0, mCount, charset);
    }

    /**
     * Creates a newly allocated string. Its size is the current size of
     * the output stream and the valid contents of the buffer have been
     * copied into it. Each character <i>c</i> in the resulting string is
     * constructed from the corresponding element <i>b</i> in the byte
     * array such that:
     * <blockquote><pre>
     *     c == (char)(((hibyte &amp; 0xff) &lt;&lt; 8) | (b &amp; 0xff))
     * </pre></blockquote>
     *
     * @deprecated This method does not properly convert bytes into characters.
     * Use <code>toString(String enc)</code>, which takes an encoding-name
     * argument, or <code>toString()</code>, which uses the
     * platform's default character encoding.
     *
     * @param      hibyte    the high byte of each resulting Unicode character.
     * @return     the current contents of the output stream, as a string.
     * @see        #size()
     * @see        #toString(String)
     * @see        #toString()
     */
    @Deprecated
    public String toString(int hibyte) {
        return new String(mBuf, hibyte, 0, mCount);
    }

    /**
     * Closing this stream has no effect. The methods in
     * this class can be called after the stream has been closed without
     * generating an <tt>IOException</tt>.
     */
    @Override
    public void close() throws IOException {
    }

    /**
     * Writes the complete contents of this byte array output stream to
     * the specified output stream argument, as if by calling the output
     * stream's write method using <code>out.write(mBuf, 0, mCount)</code>.
     *
     * @param      out   the output stream to which to write the data.
     * @exception  IOException  if an I/O error occurs.
     */
    public void writeTo(OutputStream out) throws IOException {
        // Passes the live buffer without copying.
        out.write(mBuf, 0, mCount);
    }
}
