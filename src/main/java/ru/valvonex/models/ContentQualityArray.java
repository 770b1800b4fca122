/*
 * Wraps an array of ContentQuality values with checked access: get returns null when
 * ArrayUtils.inRange rejects the index, and size comes from ArrayUtils.getLength.
 */
package ru.valvonex.models;

import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class ContentQualityArray {

    @Value
    public ContentQuality[] value;

    public ContentQualityArray(ContentQuality[] value) {
        this.value = value;
    }

    public ContentQualityArray() {
        //Nothing
    }

    public ContentQuality get(int i) {
        return ArrayUtils.inRange(value, i) ? value[i] : null;
    }

    public int size() {
        return ArrayUtils.getLength(value);
    }
}
