/*
 * Maps a catalog subject from JSON, with Gson reading ID into id, and derives settings from its
 * customFields on every access, with nothing cached. The scalar and list properties look a name up
 * in customFields. vodExcluder and vodFilter take the string found under their key and pass it,
 * with a target class, to getFromJsonOrNull. A null customFields yields null for every derived
 * property.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.base

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringListByName
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter
import timber.log.Timber

data class Subject(
    @SerializedName("ID")
    val id: String,
    val code: String? = null,
    val hasChildren: String? = null,
    val introduce: String? = null,
    val name: String,
    val parentSubjectID: String? = null,
    val picture: Picture? = null,
    val customFields: List<NamedParameter>? = null,
    val extensionFields: List<NamedParameter>? = null,
    val contentType: String? = null,
) {


    /**
     * Any exception from the lookup or the parsing is logged through Timber and turned into null.
     * vodFilter below has no such catch, so its exceptions reach the caller.
     */
    val vodExcluder: VodExcluder?
        get() =
            try {
                getFromJsonOrNull(
                    customFields?.let { findCustomFieldStringByName(VOD_EXCLUDER_KEY, it) },
                    VodExcluder::class.java
                )
            } catch (e: Exception) {
                Timber.e(e)
                null
            }

    val vodFilter: VodFilter?
        get() =
            getFromJsonOrNull(
                customFields?.let { findCustomFieldStringByName(VOD_FILTER_KEY, it) },
                VodFilter::class.java
            )

    val expandStyle: String?
        get() = customFields?.let { findCustomFieldStringByName(SUBSCRIPTION_EXPAND_STYLE, it) }

    val productsIds: List<String>?
        get() = customFields?.let { findCustomFieldStringListByName(SUBSCRIPTION_PRODUCTS, it) }


    val themeNames: List<String>?
        get() = customFields?.let { findCustomFieldStringListByName(SUBSCRIPTION_THEMES, it) }


    /**
     * Names of the custom fields that the derived properties above read.
     */
    companion object {
        private const val VOD_EXCLUDER_KEY = "VODExcluder"
        private const val VOD_FILTER_KEY = "VODFilter"
        private const val SUBSCRIPTION_EXPAND_STYLE = "expandStyle"
        private const val SUBSCRIPTION_PRODUCTS = "products"
        private const val SUBSCRIPTION_THEMES = "themes"

    }
}
