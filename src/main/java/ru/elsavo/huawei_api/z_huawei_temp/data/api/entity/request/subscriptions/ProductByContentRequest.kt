/*
 * Request body for fetching products by an ID, with IdType saying what kind of ID is sent.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.request.subscriptions

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

/**
 * Запрос на получение продуктов по контенту и категории продуктов
 */
data class ProductByContentRequest(
	val ID: String,
	val IDType: IdType,
	val productType: String? = null,
	val extensionFields: List<NamedParameter>? = null
) {
	/**
	 * Gson writes each constant as its SerializedName string, so keep that string equal to value.
	 */
	enum class IdType(val value: String) {
		@SerializedName("1")
		RESERVED("1"),

		@SerializedName("2")
		CONTENT("2"),

		@SerializedName("3")
		CATEGORY("3")
	}
}
