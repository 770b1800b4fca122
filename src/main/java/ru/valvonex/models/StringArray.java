/*
 * Wraps a string array for the mapping layer. get returns null for an index outside the array, and
 * size delegates to ArrayUtils.getLength.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class StringArray {

    @Value
    public String[] value;

    public StringArray(String[] value) {
        this.value = value;
    }

    public StringArray() {
    }

    public String get(int index) {
        return ArrayUtils.inRange(value, index) ? value[index] : null;
    }

    public int size() {
        return ArrayUtils.getLength(value);
    }
}
