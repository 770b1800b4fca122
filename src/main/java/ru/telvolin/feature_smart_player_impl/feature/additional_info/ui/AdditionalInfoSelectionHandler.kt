/*
 * Builds and updates the state lists behind the vod and actor rows. A fresh vod list marks its
 * first item as selected and fills in favorite and label data. Later selection changes and
 * favorite toggles return new lists through copy and leave the input list as it was, so callers
 * must store the result.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.ui

import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.ActorFrameStateful
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.VodStateful
import ru.telvolin.mtstv.common.posters2.usecase.ResolveLabelTypeUseCase
import ru.telvolin.mtstv.common.posters2.view.ButtonVodCardSelectionState
import ru.telvolin.mtstv.common.posters2.view.PlayerVodData
import ru.telvolin.mtstv.common.posters2.view.viewmodel.LabelType
import ru.telvolin.mtstv.huawei.api.domain.model.common.VodCommonModel
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem

class AdditionalInfoSelectionHandler(
    private val resolveLabelType: ResolveLabelTypeUseCase
) {
    /**
     * Index 0 gets POSTER and every other item gets NONE; an empty vods list yields an empty
     * result. Shelf id and name are written onto every item.
     */
    fun getVodStatefulListWithDefaultSelection(
        shelfId: String,
        shelfName: String,
        vods: List<VodItem>,
        favorites: List<VodCommonModel>,
    ): List<VodStateful> = vods
        .mapIndexed { index, data ->
            val state = if (index == 0) {
                ButtonVodCardSelectionState.POSTER
            } else {
                ButtonVodCardSelectionState.NONE
            }
            // Searches the whole favorites list for each vod, so the cost grows with vods times
            // favorites.
            val isFavorite = favorites.any { it.vodId == data.id }
            val labelType: LabelType = resolveLabelType(data)
            VodStateful(
                vodData = PlayerVodData(
                    data.id,
                    data.code,
                    data.title,
                    data.imageUrl.orEmpty(),
                    data.cinemaLogos.orEmpty(),
                    data.progress ?: 0,
                    labelType,
                    data.averageScore.orEmpty(),
                    data.isSeries(),
                    isFavorite,
                    data.ratingId.orEmpty(),
                    // a shelf item carries no movie-story mark
                    false,
                    shelfId,
                    shelfName,
                ),
                selection = state
            )
        }

    /**
     * Only the item at selectedIndex is selected; an out-of-range index such as -1 clears every
     * selection.
     */
    fun updateSelectedActor(
            selectedIndex: Int,
            oldItems: List<ActorFrameStateful>
        ): List<ActorFrameStateful> {
            return oldItems.mapIndexed { index, item ->
                item.copy(
                    isSelected = index == selectedIndex
                )
            }
        }

        /**
         * Same rule for vods: position 2 in a list of four gives NONE, NONE, POSTER, NONE.
         */
        fun updateSelectedVod(
            selectedPosition: Int,
            oldItems: List<VodStateful>
        ): List<VodStateful> {
            return oldItems.mapIndexed { index, item ->
                item.copy(
                    selection = if (index == selectedPosition) {
                        ButtonVodCardSelectionState.POSTER
                    } else {
                        ButtonVodCardSelectionState.NONE
                    }
                )
            }
        }

        /**
         * Matches by vod id, so every entry with that id changes. The new flag is the negation of
         * itemToUpdate's flag, not of the stored item's flag.
         */
        fun updateFavoriteItem(
            oldItems: List<VodStateful>,
            itemToUpdate: VodStateful
        ): List<VodStateful> {
            return oldItems.map { item ->
                if (item.vodData.id == itemToUpdate.vodData.id) {
                    item.copy(vodData = item.vodData.copy(isFavorite = itemToUpdate.vodData.isFavorite.not()))
                } else {
                    item
                }
            }
        }
}
