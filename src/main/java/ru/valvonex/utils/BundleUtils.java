/*
 * Bundle helpers: one dumps each entry as text, the other stores a Parcelable in a bundle and
 * flattens the bundle into a fresh Parcel.
 */
package ru.valvonex.utils;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleUtils {

    private BundleUtils() {

    }

    /**
     * Starts with "count: N", then writes one line per key as "key value (class)"; a null value
     * prints "null" with empty parentheses, and a null bundle returns null.
     */
    public static String toString(Bundle bundle) {
        if (bundle != null) {
            StringBuilder bundleInfo = new StringBuilder();
            bundleInfo.append("count: ").append(bundle.keySet().size()).append("\n");
            for (String key : bundle.keySet()) {
                Object bundleValue = bundle.get(key);
                bundleInfo.append(key).append(" ").append(bundleValue != null ? bundleValue.toString() : "null")
                        .append(" ").append("(").append(bundleValue != null ? bundleValue.getClass().getName() : "")
                        .append(")").append("\n");
            }
            return bundleInfo.toString();
        }
        return null;
    }

    /**
     * Adds the parcelable to the bundle itself before writing. The parcel comes from
     * Parcel.obtain, so recycling it is up to the caller. Its position is left after the written
     * data, so reading needs setDataPosition(0) first. Flag 1 is
     * Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
     */
    public static Parcel writeToParcel(Bundle bundle, String key, Parcelable parcelable) {
        bundle.putParcelable(key, parcelable);
        final Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 1);
        return parcel;
    }
}
