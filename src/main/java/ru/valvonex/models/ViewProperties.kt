/*
 * Holds a view's location array, size and left and right padding as mutable fields marked with
 * Value, built either empty or from all five values.
 */
package ru.valvonex.models

import ru.valvonex.processor.Value

class ViewProperties {
    @Value
    var location: kotlin.IntArray? = null

    @Value
    var width: Int = 0

    @Value
    var height: Int = 0

    @Value
    var paddingLeft: Int = 0

    @Value
    var paddingRight: Int = 0

    constructor() {
    }

    constructor(
        location: kotlin.IntArray,
        width: Int,
        height: Int,
        paddingLeft: Int,
        paddingRight: Int
    ) {
        // Keeps the caller's array reference, so later changes to that array show here.
        this.location = location
        this.width = width
        this.height = height
        this.paddingLeft = paddingLeft
        this.paddingRight = paddingRight
    }
}
