/*
 * Stores ints in a backing array that starts with room for 10 and doubles whenever it is full;
 * mSize counts the values in use. get and removeRange check against mSize, not capacity.
 */
package ru.valvonex.tools;

import java.util.Arrays;

/** A growable list of ints without boxing. */
public class IntArray {
    private int[] mValues = new int[10];
    private int mSize;

    public void add(int value) {
        if (mSize == mValues.length) {
            // Doubling from 10 gives capacities of 20, 40, 80 and so on.
            mValues = Arrays.copyOf(mValues, mSize * 2);
        }
        mValues[mSize++] = value;
    }

    public int get(int index) {
        // Checked against mSize, so slots past the size are never returned.
        if (index < 0 || index >= mSize) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + mSize);
        }
        return mValues[index];
    }

    public int size() {
        return mSize;
    }

    /** Removes the values from fromIndex (inclusive) to toIndex (exclusive). */
    public void removeRange(int fromIndex, int toIndex) {
        if (fromIndex < 0 || toIndex > mSize || fromIndex > toIndex) {
            throw new IndexOutOfBoundsException("range " + fromIndex + ".." + toIndex + ", size " + mSize);
        }
        // Shifts the tail left over the removed range; for [a,b,c,d,e], removeRange(1,3) copies d
        // and e to index 1, giving [a,d,e] with size 3.
        System.arraycopy(mValues, toIndex, mValues, fromIndex, mSize - toIndex);
        mSize -= toIndex - fromIndex;
    }
}
