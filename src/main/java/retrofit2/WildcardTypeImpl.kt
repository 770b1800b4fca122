package retrofit2

import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * The WildcardType interface supports multiple upper bounds and multiple
 * lower bounds. Only at most one bound is supported here. If a lower bound
 * is set, the upper bound must be Object.class.
 *
 * @param upperBounds must have exactly 1 element
 * @param lowerBounds may have 0 or 1 elements
 */
class `Utils$WildcardTypeImpl`(
    upperBounds: Array<Type?>,
    lowerBounds: Array<Type?>
) : WildcardType {
  @JvmField val lowerBound: Type?
  @JvmField val upperBound: Type

  override fun equals(other: Any?): Boolean {
    return other is WildcardType && Utils.equals(this, other)
  }

  override fun getLowerBounds(): Array<Type> {
    return if (lowerBound != null) arrayOf(lowerBound) else Utils.EMPTY_TYPE_ARRAY
  }

  override fun getUpperBounds(): Array<Type> {
    return arrayOf(upperBound)
  }

  override fun hashCode(): Int {
    // An absent lower bound contributes 1. Otherwise it contributes lowerBound.hashCode() + 31,
    // which is then XORed with upperBound.hashCode() + 31.
    return (if (lowerBound != null) lowerBound.hashCode() + 31 else 1) xor (upperBound.hashCode() + 31)
  }

  override fun toString(): String {
    if (lowerBound != null) return "? super " + Utils.typeToString(lowerBound)
    // Object as the upper bound prints as a bare "?". Otherwise the form is "? extends X", or "?
    // super X" when a lower bound is set.
    return if (upperBound === Any::class.java) "?" else "? extends " + Utils.typeToString(
        upperBound)
  }

  init {
    require(lowerBounds.size <= 1)
    require(upperBounds.size == 1)
    // A lower bound forces the upper bound to be Object, so both the argument and the stored value
    // are Object in that case.
    if (lowerBounds.size == 1) {
      Utils.checkNotPrimitive(lowerBounds[0]!!)
      require(upperBounds[0] === Any::class.java)
      this.lowerBound = lowerBounds[0]
      this.upperBound = Any::class.java
    } else {
      Utils.checkNotPrimitive(upperBounds[0]!!)
      this.lowerBound = null
      this.upperBound = upperBounds[0]!!
    }
  }
}
