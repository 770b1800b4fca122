/*
 * Identifies one test and group pair; equality and hashing use only test and group, so the
 * attached value never affects lookups.
 */
package ru.valvonex.abtest.core

class ABTestGroup internal constructor(val test: String, val group: String) {
    var value: String? = null

    override fun equals(other: Any?): Boolean {
        return if (other !is ABTestGroup) super.equals(other) else test == other.test && group == other.group
    }

    val testName: String
        get() = "$test $group"

    override fun hashCode(): Int {
        return testName.hashCode()
    }
}
