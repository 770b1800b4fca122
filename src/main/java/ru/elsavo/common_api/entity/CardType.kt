/*
 * Enumerates four card kinds, with no data attached to any of them.
 */
package ru.elsavo.common_api.entity

enum class CardType {
	TRAILER,
	STATIC,
	COLLECTIONS,
	PERSON_FACE
}
