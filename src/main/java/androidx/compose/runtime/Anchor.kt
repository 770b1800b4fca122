package androidx.compose.runtime

/**
 * A reference to a location that can be updated when that location changes.
 */
internal class Anchor(
    /**
     * The location this anchor refers to. [Int.MIN_VALUE] marks an anchor that is no longer valid.
     */
    var location: Int
) {
    /**
     * Returns true unless the anchor has been invalidated, i.e. [location] is [Int.MIN_VALUE].
     */
    val valid get() = location != Int.MIN_VALUE

    /**
     * Keeps the default identity text, so separate anchors at one location print differently.
     */
    override fun toString(): String {
        // An invalidated anchor prints "location = -2147483648", the value of Int.MIN_VALUE.
        return super.toString() + "{ location = " + location + " }"
    }
}
