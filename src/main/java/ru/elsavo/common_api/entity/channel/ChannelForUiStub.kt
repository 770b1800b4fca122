/*
 * A ChannelForUi whose constructor values all default to empty, zero, false or null and whose
 * other interface properties return fixed blank values. Only the var fields can change after
 * construction, and both copy overloads return new instances.
 */
package ru.elsavo.common_api.entity.channel

import ru.elsavo.common_api.entity.SearchShelfMetrics
import ru.elsavo.common_api.entity.channel.ott.OttData

data class ChannelForUiStub(
    override val id: Long = 0L,
    override val name: String = "",
    override val number: Int = 0,
    override val ratingName: String = "",
    override val numericChannelRating: Int = 0,
    val iconUrl: String = "",
    override val bgIconUrl: String = "",
    override val bwIconUrl: String = "",
    override var playbill: PlaybillDetailsForUI? = null,
    override val isBlocked: Boolean = false,
    override val isSubscribed: Boolean = false,
    override val isFavorite: Boolean = false,
    override val ottData: OttData? = null,
    override var isPassiveFocus: Boolean = false,
    override var isPlayingNow: Boolean = false,
    override var searchShelfMetrics: SearchShelfMetrics? = null
) : ChannelForUi {

    /**
     * Getters rather than stored fields: each read returns the same constant, and these values
     * stay out of the constructor, equals and copy.
     */
    override val epgId: String
        get() = ""
    override val tifId: Long
        get() = 0

    override val categories: List<String>
        get() = emptyList()
    override val isRadio: Boolean
        get() = false
    override val platformId: String
        get() = ""
    override val isVisibleInList: Boolean
        get() = false

    override fun setPlayingNow() {
        isPlayingNow = true
    }

    /**
     * Passing id explicitly selects the generated data-class copy rather than this zero-argument
     * override, giving an equal new instance.
     */
    override fun copy(): ChannelForUi = copy(id = id)

    /**
     * Clears name and sets number to -1 while replacing bwIconUrl; every other field keeps its
     * current value.
     */
    fun copy(bwIconUrl: String): ChannelForUiStub {
        return this.copy(
            name = "",
            number = -1,
            bwIconUrl = bwIconUrl
        )
    }
}
