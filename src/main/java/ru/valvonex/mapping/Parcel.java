/*
 * Wraps DataInputStream and DataOutputStream as a one-way byte buffer. The no-argument constructor
 * makes a writing parcel and the byte-array constructor makes a reading one, and each supports
 * only its own direction. Values carry no tags or names, so a reader must call the read methods in
 * exactly the order and with the types the writer used. Every I/O failure, including reading past
 * the end, becomes IllegalStateException.
 */
package ru.valvonex.mapping;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import ru.valvonex.utils.FasterByteArrayOutputStream;

/**
 * Byte stream that the object maps and Serializer write values to and read them back from, in the
 * same order. A parcel built from bytes reads; a parcel built empty writes.
 */
public final class Parcel {

    private final DataInputStream mIn;
    private final FasterByteArrayOutputStream mBytes;
    private final DataOutputStream mOut;

    public Parcel() {
        mIn = null;
        mBytes = new FasterByteArrayOutputStream();
        mOut = new DataOutputStream(mBytes);
    }

    public Parcel(byte[] data) {
        mIn = new DataInputStream(new ByteArrayInputStream(data));
        mBytes = null;
        mOut = null;
    }

    public byte[] toByteArray() {
        try {
            // Flushing before copying makes sure that bytes still held by the stream are included.
            mOut.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return mBytes.toByteArray();
    }

    public void writeInt(int value) {
        try {
            // DataOutputStream writes big-endian, so 1 is stored as the bytes 00 00 00 01.
            mOut.writeInt(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int readInt() {
        try {
            return mIn.readInt();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void writeLong(long value) {
        try {
            mOut.writeLong(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public long readLong() {
        try {
            return mIn.readLong();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void writeFloat(float value) {
        // Raw bits keep a float exact across the round trip, NaN payloads included, in four bytes
        // like an int.
        writeInt(Float.floatToRawIntBits(value));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public void writeDouble(double value) {
        // A double goes the same way as a float, through its raw bits, in eight bytes like a long.
        writeLong(Double.doubleToRawLongBits(value));
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    public void writeByte(byte value) {
        try {
            mOut.writeByte(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte readByte() {
        try {
            return mIn.readByte();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A null string is written as length -1; others as UTF-8 bytes after their length. */
    public void writeString(String value) {
        // Encoding first means the length prefix counts UTF-8 bytes, not chars: "é" is stored as
        // length 2 followed by two bytes.
        writeBytes(value == null ? null : value.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public String readString() {
        final byte[] bytes = readBytes();
        return bytes == null ? null : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    public void writeBytes(byte[] value) {
        try {
            if (value == null) {
                // -1 marks null, which readBytes turns back into null. An empty array writes 0 and
                // reads back as an empty array, so null and empty stay distinct.
                mOut.writeInt(-1);
            } else {
                mOut.writeInt(value.length);
                mOut.write(value);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] readBytes() {
        try {
            final int length = mIn.readInt();
            // Any negative length reads as null, not only -1.
            if (length < 0) return null;
            final byte[] bytes = new byte[length];
            // readFully insists on all length bytes, so a truncated buffer throws EOFException,
            // which is rethrown as IllegalStateException, rather than returning a short array.
            mIn.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
