/*
 * Declares the contract of an MVIKotlin store for a "see more" shelf of VOD cards. Intents come in
 * from the UI, internal messages change State, and labels carry one-off navigation events out. Raw
 * ShelfItemBase items enter through an intent, while messages and state hold VodCardData, so the
 * items are converted before a message is sent.
 */
package ru.telvolin.feature_content_screen_impl.features.seemore

import com.arkivanov.mvikotlin.core.store.Store
import ru.telvolin.mtstv.common.posters2.view.viewmodel.LabelType
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MgwLink
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemBase

interface SeeMoreStore : Store<SeeMoreStore.Intent, SeeMoreStore.State, SeeMoreStore.Label> {
    /**
     * A null items means no shelf has been loaded yet, which differs from a loaded but empty list;
     * id and screenName default to empty strings.
     */
    data class State(
        val isVisible: Boolean = false,
        val title: String? = null,
        val id: String = String(),
        val items: List<VodCardData>? = null,
        val screenName: String = String()
    )

    sealed interface Intent {
        /**
         * Carries unconverted shelf items together with the title, shelf id and screen name that
         * end up in State.
         */
        data class HandleShelfLoaded(
            val title: String,
            val shelfId: String,
            val items: List<ShelfItemBase>,
            val screenName: String
        ) : Intent

        class HandleItemClicked(val itemData: VodCardData) : Intent

        class HandleItemShown(val itemData: VodCardData) : Intent

        object HandleContentListShown : Intent
    }

    sealed interface Msg {
        class OnSeeMoreLoaded(
            val title: String,
            val id: String,
            val items: List<VodCardData>,
            val screenName: String
        ) : Msg
    }

    sealed interface Label {
        class OpenContentCard(
            val link: MgwLink
        ) : Label
    }

    /**
     * Flattened card model kept in State; its link has the same MgwLink type that OpenContentCard
     * emits.
     */
    data class VodCardData(
        val gid: String,
        val hid: String,
        val title: String,
        val imageUrl: String,
        val partnerLogoUrl: String,
        val rating: String,
        val isSeries: Boolean,
        val progress: Int,
        val ageRestriction: String,
        val parentControlRating: ParentControlRating,
        val label: LabelType,
        val link: MgwLink,
    )
}
