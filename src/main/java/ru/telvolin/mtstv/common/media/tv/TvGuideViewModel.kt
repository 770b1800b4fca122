/*
 * Builds the TV guide state: picks a channel and a category, fetches what is playing, and posts
 * both through tvState. showTvGuide falls back to createCustomCategory when the subject is not
 * among the listed categories, and that may store a custom category in the shared repo. onCleared
 * sets that repo's custom category back to null.
 */
package ru.telvolin.mtstv.common.media.tv

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import atv.version.mts.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.PlatformEpgFacade
import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.epg_domain.usecase.SetCustomCategoryUseCase
import ru.telvolin.mtstv.common.media.tv.domain.usecase.GetCurrentProgramUseCase
import ru.elsavo.common_api.entity.channel.ChannelForUi
import timber.log.Timber

class TvGuideViewModel(
    private val getCurrentProgramUseCase: GetCurrentProgramUseCase,
    private val setCustomCategoryUseCase: SetCustomCategoryUseCase,
    private val epgFacade: EpgFacade
) : ViewModel() {

    private val _tvState: MutableLiveData<Pair<TvPlayerState, PlayBillCategory?>> = MutableLiveData()
    val tvState = _tvState

    /**
     * Any failure in showTvGuide is only logged, so tvState keeps its previous value.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        Timber.e(exception)
    }

    fun showTvGuide(subjectId: String?, categoryName: String?, currentChannel: ChannelForUi?) {
        viewModelScope.launch(exceptionHandler) {
            val channels = (epgFacade as PlatformEpgFacade).allChannels.awaitFirst()
            var defaultChannel = currentChannel
            val categories =  epgFacade.getCategories(true)
            // Matches on type; a null subjectId matches only a category whose type is null.
            var category = categories.find { it.type == subjectId }
            if (category == null) {
                category = createCustomCategory(subjectId, categoryName)
            }
            // The fallback order is the first channel of the category, then the first of all
            // channels when there is no category or it has no channels.
            if (defaultChannel == null) {
                defaultChannel = category?.let {
                    epgFacade.getChannelsForCategory(it, null).firstOrNull()
                } ?: channels.first()
            }
            val playbill = getCurrentProgramUseCase(defaultChannel!!)
            val tvPlayerState = TvPlayerState(
                defaultChannel,
                playbill
            )
            // postValue publishes the pair without needing the main thread.
            _tvState.postValue(tvPlayerState to category)
        }
    }

    private suspend fun createCustomCategory(subjectId: String?, categoryName: String?): PlayBillCategory? {
        val platformEpgFacade = epgFacade as PlatformEpgFacade
        // This is a second lookup with getCategories(false); a match here makes the method return
        // null rather than create a duplicate.
        val category = platformEpgFacade.getCategories(false).find { it.type == subjectId }
        // A custom category is created only if nothing matched, a name exists and subjectId is not
        // blank.
        return if (category == null && categoryName != null && !subjectId.isNullOrBlank()) {
            val customCat = PlayBillCategory(
                title = categoryName,
                type = subjectId,
                bwPictureUrl = null,
                pictureUrl = null,
                isCustom = true,
                resId = R.drawable.ic_virtual_category
            )
            // The category is stored in the repo before it is returned, which lets onCleared later
            // clear it.
            setCustomCategoryUseCase.currentEpgCategoryRepo.setCustomCategory(customCat)
            customCat
        } else null
    }

    override fun onCleared() {
        setCustomCategoryUseCase.currentEpgCategoryRepo.setCustomCategory(null)
    }
}
