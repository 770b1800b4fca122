/*
 * Age ratings held as integer ages, where DISABLED uses 21 and UNDEFINED uses -1.
 */
package ru.elsavo.common_api.entity

enum class ParentControlRating(val value: Int) {
	_0(0),
	_6(6),
	_12(12),
	_14(14),
	_16(16),
	_18(18),
	DISABLED(21),
	UNDEFINED(-1);

	companion object
}
