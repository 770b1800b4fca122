/*
 * Holds private paging, sort and filter parameters for a content query. Its equality, hashing and
 * text output are written by hand over all seven fields, in the way a data class would generate
 * them.
 */
package ru.elsavo.huawei_api.mgw.model.data

class FilterContentRequest(
    private val offset: Int = 0,
    private val limit: Int? = null,
    private val sortType: String,
    private val gid: String? = null,
    private val contentType: List<String>,
    private val includes: List<FilterRequestParams>,
    private val excludes: List<FilterRequestParams> = listOf()
) {
	/**
	 * Only offset is exposed for destructuring, so val (offset) = request works, but there is no
	 * second component.
	 */
	operator fun component1(): Int = offset

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as FilterContentRequest

		if (offset != other.offset) return false
		if (limit != other.limit) return false
		if (sortType != other.sortType) return false
		if (gid != other.gid) return false
		if (contentType != other.contentType) return false
		if (includes != other.includes) return false
		if (excludes != other.excludes) return false

		return true
	}

	override fun hashCode(): Int {
		// Each step multiplies by 31 and adds the next field's hash, so field order affects the
		// result.
		var result = offset
		// A null limit hashes like limit 0, but equals still tells the two apart.
		result = 31 * result + (limit ?: 0)
		result = 31 * result + sortType.hashCode()
		result = 31 * result + (gid?.hashCode() ?: 0)
		result = 31 * result + contentType.hashCode()
		result = 31 * result + includes.hashCode()
		result = 31 * result + excludes.hashCode()
		return result
	}

	override fun toString(): String {
		return "FilterContentRequest(offset=$offset, limit=$limit, sortType=$sortType, gid=$gid, contentType=$contentType, includes=$includes, excludes=$excludes)"
	}
}
