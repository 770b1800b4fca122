/*
 * Gives subclasses value semantics by routing equality, hashing, debug text and copying through
 * ValueMapHolder, keyed by each object's runtime class. While IS_DEBUG is false, toString uses the
 * default Object text.
 */
package ru.valvonex.mapping.value

open class BaseValue {

    override fun equals(other: Any?): Boolean =
        other === this ||
                other != null && other::class == this::class && ValueMapHolder.equals(this::class.java, this, other)

    override fun hashCode(): Int = ValueMapHolder.hashCode(this::class.java as Class<Any>, this)

    open val isEmpty: Boolean
        get() = false

    override fun toString(): String = if (IS_DEBUG) ValueMapHolder.toString(this::class.java, this) else super.toString()

    fun <T> copy(): T {
        return ValueMapHolder.clone(this::class.java, this) as T
    }

    companion object {
        private const val IS_DEBUG = false
    }
}
