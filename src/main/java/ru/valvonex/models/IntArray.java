/*
 * Wraps an int array with checked access: get returns 0 when ArrayUtils.inRange rejects the index,
 * so 0 cannot tell a stored zero from a miss. size and containsValue delegate to ArrayUtils.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class IntArray {

    @Value
    public int[] values;

    public IntArray(int[] values) {
        this.values = values;
    }

    public IntArray() {
        //Nothing
    }

    public boolean containsValue(int value) {
        return ArrayUtils.containsValue(values, value);
    }

    public int get(int i) {
        return ArrayUtils.inRange(values, i) ? values[i] : 0;
    }

    public int size() {
        return ArrayUtils.getLength(values);
    }
}
