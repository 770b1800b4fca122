/*
 * Holds the attribute id array for CardView, listing the platform minWidth and minHeight ids
 * first, followed by numeric attribute ids.
 */
package androidx.cardview;

/**
 * Attribute ids of the CardView styleable.
 */
public abstract class R$styleable {
        /**
         * A value's position in this array is its index in a TypedArray obtained with it, so
         * reordering entries changes every index.
         */
        public static final int[] CardView = new int[] {
            android.R.attr.minWidth,
            android.R.attr.minHeight,
            2130968788,
            2130968789,
            2130968790,
            2130968793,
            2130968794,
            2130968796,
            2130968963,
            2130968964,
            2130968966,
            2130968967,
            2130968969
        };
}
