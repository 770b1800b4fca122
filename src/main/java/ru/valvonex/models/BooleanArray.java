/*
 * Wraps a boolean array so that get returns false, instead of throwing, whenever
 * ArrayUtils.inRange rejects the index.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class BooleanArray {

    @Value
    public boolean[] value;

    public BooleanArray(boolean[] value) {
        this.value = value;
    }

    public BooleanArray() {
        //Nothing
    }

    public boolean get(int i) {
        return ArrayUtils.inRange(value, i) && value[i];
    }
}
