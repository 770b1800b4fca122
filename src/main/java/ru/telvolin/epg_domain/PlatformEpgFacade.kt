/*
 * Keeps an in-memory view of the channel list, filtered by parental control, plus the channel
 * categories, and passes favourites, lock and programme-guide calls on to use cases. The
 * constructor starts two Rx subscriptions that refill the shared lists in place. One recomputes
 * the all, valid and allowed channel lists whenever the channel result, the parental control
 * setting or the live mode emits. The other rebuilds the categories whenever a non-empty channel
 * list arrives. Channel lists are guarded by the allAllowedChannelsObservable monitor and
 * categories by the channelCategories monitor, and most readers copy under those locks. Programme
 * calls wrap suspend use cases into Singles.
 */
package ru.telvolin.epg_domain

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import ru.telvolin.epg_domain.model.ChannelFilterResult
import ru.telvolin.epg_domain.model.PlayBillCategory
import ru.telvolin.epg_domain.repository.ChannelRepo
import ru.telvolin.epg_domain.usecase.AddChannelFavoriteUseCase
import ru.telvolin.epg_domain.usecase.ContentIsAllowedToShowInListsUseCase
import ru.telvolin.epg_domain.usecase.DeleteChannelFavoriteUseCase
import ru.telvolin.epg_domain.usecase.GetChannelCategoriesUseCase
import ru.telvolin.epg_domain.usecase.GetChannelCategoriesWithPictures
import ru.telvolin.epg_domain.usecase.GetChannelListObservableUseCase
import ru.telvolin.epg_domain.usecase.GetChannelsBySubjectIdUseCase
import ru.telvolin.epg_domain.usecase.GetCurrentProgramsForChannelUseCase
import ru.telvolin.epg_domain.usecase.GetProgramsAfterUseCase
import ru.telvolin.epg_domain.usecase.GetProgramsBeforeUseCase
import ru.telvolin.epg_domain.usecase.GetProgramsForUseCase
import ru.telvolin.epg_domain.usecase.GetRatingIdUseCase
import ru.telvolin.epg_domain.usecase.LockChannelUseCase
import ru.telvolin.epg_domain.usecase.SubscribeToParentControlChangedUseCase
import ru.telvolin.epg_domain.usecase.UnlockChannelUseCase
import ru.telvolin.epg_domain.usecase.UpdateChannelsStateUseCase
import ru.telvolin.epg_domain.usecase.UpdatePlaybillUseCase
import ru.elsavo.common_api.applyIoToIoSchedulers
import ru.elsavo.common_api.applyIoToMainSchedulers
import ru.elsavo.common_api.utils.coroutineAsSingle
import ru.elsavo.common_api.zipToPair
import ru.elsavo.common_api.dom.getting_device_type.LiveModeConfig
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

import timber.log.Timber

/**
 * Constructing an instance subscribes straight away, so every injected source must be usable by
 * then; subjectID only picks the second, subject-specific category request.
 */
class PlatformEpgFacade(
    private val lockChannelUseCase: LockChannelUseCase,
    private val unlockChannelUseCase: UnlockChannelUseCase,
    private val getChannelCategoriesUseCase: GetChannelCategoriesUseCase,
    private val getChannelCategoriesWithPictures: GetChannelCategoriesWithPictures,
    private val getChannelListObservableUseCase: GetChannelListObservableUseCase,
    private val deleteChannelFavoriteUseCase: DeleteChannelFavoriteUseCase,
    private val addChannelFavoriteUseCase: AddChannelFavoriteUseCase,
    private val subscribeToParentControlChangedUseCase: SubscribeToParentControlChangedUseCase,
    private val contentIsAllowedToShowInListsUseCase: ContentIsAllowedToShowInListsUseCase,
    private val getRatingIdUseCase: GetRatingIdUseCase,
    private val channelRepo: ChannelRepo,
    private val liveModeConfig: LiveModeConfig,
    private val favoriteTvMapper: FavoriteTvMapper,
    private val subjectID: String,
    private val getChannelsBySubjectIdUseCase: GetChannelsBySubjectIdUseCase,
    private val updateChannelsStateUseCase: UpdateChannelsStateUseCase,
    private val getCurrentProgramsForUseCase: GetCurrentProgramsForChannelUseCase,
    private val getProgramsForUseCase: GetProgramsForUseCase,
    private val getProgramsBeforeUseCase: GetProgramsBeforeUseCase,
    private val getProgramsAfterUseCase: GetProgramsAfterUseCase,
    private val updatePlaybillUseCase: UpdatePlaybillUseCase
) : EpgFacade {

    /**
     * Its monitor is also the lock for allChannelsList, allowedChannels, allowedCategories and
     * validChannelsList; after each update it emits the allowedChannels list object itself.
     */
    val allAllowedChannelsObservable: BehaviorSubject<ArrayList<ChannelForUi>> =
        BehaviorSubject.create()

    /**
     * Receives each channel result after it has been passed through its own filter with the
     * parental control predicate.
     */
    private val allAllowedChannelsResultObservable: BehaviorSubject<ChannelFilterResult> =
        BehaviorSubject.create()

    private val availableLiveModesObservable: BehaviorSubject<Any> = BehaviorSubject.create()

    /**
     * Every channel from the latest result, sorted by number; it is cleared and refilled in place
     * and never replaced.
     */
    private val allChannelsList: ArrayList<ChannelForUi> = ArrayList()
    /**
     * Subset of allChannelsList whose rating the current parental control setting allows in lists.
     */
    private val allowedChannels: ArrayList<ChannelForUi> = ArrayList()
    /**
     * Distinct category types taken from allowedChannels.
     */
    private val allowedCategories: ArrayList<String> = ArrayList()
    /**
     * Channels from allChannelsList that are subscribed and not blocked.
     */
    private val validChannelsList: ArrayList<ChannelForUi> = ArrayList()

    /**
     * Holds both subscriptions started in init; disposing it stops all channel and category
     * updates.
     */
    val channelListDisposable = CompositeDisposable()

    /**
     * Two built-in entries followed by the fetched categories, guarded by its own monitor.
     */
    private val channelCategories: ArrayList<PlayBillCategory> = ArrayList()

    /**
     * Receives allChannelsList itself, not a copy, so a subscriber holding it sees the next
     * refill.
     */
    private val allChannelsObservable: BehaviorSubject<ArrayList<ChannelForUi>> =
        BehaviorSubject.create()

    /**
     * With replay 1, late collectors get the latest list; the extra slot with DROP_OLDEST means
     * tryEmit never fails, and an older unread list is dropped.
     */
    private val _specCategories = MutableSharedFlow<List<PlayBillCategory>>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Runs after the fields above are built, in declaration order; both subscriptions touch those
     * lists and subjects, so they must stay declared above this block.
     */
    init {
        subscribeToChannels()
        subscribeToUpdateChannelCategories()
    }

    val specCategories: SharedFlow<List<PlayBillCategory>> = _specCategories.asSharedFlow()

    override suspend fun addChannelToFavourites(channel: ChannelForUi) = run {
        Timber.i("addChannelToFavourites: channel $channel")
        addChannelFavoriteUseCase(ChannelForPlaying.fromChannelForUi(channel))
    }

    override val allChannels: Observable<ArrayList<ChannelForUi>> get() = run {
        Timber.i("getAllChannels")
        allChannelsObservable
    }

    /**
     * Each category is copied so callers cannot alter the cached ones; with onlyAllowed an entry
     * is kept only if its type occurs among the categories of the allowed channels.
     */
    override fun getCategories(onlyAllowed: Boolean): ArrayList<PlayBillCategory> = run {
        Timber.i("getCategories: $onlyAllowed")
        synchronized(channelCategories) {
            channelCategories
                .map { it.copy() }
                .filter { if (onlyAllowed) allowedCategories.contains(it.type) else true }
                .toCollection(ArrayList())
        }
    }

    override fun getChannelByNumber(number: String, exactMatch: Boolean, isRadio: Boolean?):
            List<ChannelForUi> = run {
        Timber.i("getChannelByNumber: number $number")
        // Takes a snapshot under the lock so the filtering below runs without holding it.
        var channelList: List<ChannelForUi> =
            synchronized(allAllowedChannelsObservable) { allChannelsList.toList() }

        // A null isRadio keeps radio and TV channels alike.
        isRadio?.let { radio ->
            channelList = channelList.filter {
                it.isRadio == radio
            }
        }

        // For number "1" and channels 1, 10 and 12, an exact match returns only channel 1, while a
        // prefix match returns all three.
        if (exactMatch) {
            channelList.find { it.number.toString() == number }
                ?.let { listOf(it) }
                ?: emptyList()
        } else
            channelList.filter {
                it.number.toString().startsWith(number)
            }
    }

    override suspend fun getChannelsBySubjectId(subjectId: String) =
        run {
            getChannelsBySubjectIdUseCase(GetChannelsBySubjectIdUseCase.Params(subjectId))
                .also {
                    Timber.i("getChannelsBySubjectId: $subjectId, result = $it")
                }
        }

    override fun getChannelsForCategory(category: PlayBillCategory, isRadio: Boolean?):
            ArrayList<ChannelForUi> = run {
        Timber.i("getChannelsForCategory: $category")
        synchronized(allAllowedChannelsObservable) {
            // "allTv" and "favTv" are the types of the two built-in categories; any other type
            // matches channels that list it among their categories.
            when (category.type) {
                "allTv" -> allowedChannels
                "favTv" -> favouriteChannels
                else -> allowedChannels.filter { it.categories.contains(category.type) }
            }
                .let {
                    // After the radio filter each channel is copied, so callers get objects
                    // detached from the cached lists.
                    isRadio?.let { radio ->
                        it.filter { channel ->
                            channel.isRadio == radio
                        }
                    } ?: it
                }
                .mapNotNull { it.copy() }
                .toCollection(ArrayList())
        }
    }

    /**
     * The same channels, each with its programme on air (its playbill; null when the guide has none).
     */
    override fun getChannelsWithCurrentPrograms(channelList: List<ChannelForUi>) = run {
        Timber.i("getChannelsWithCurrentPrograms: channelList size ${channelList.size}")
        // The use case's pairs become a map keyed by platform id, and each passed-in channel has
        // its playbill set in place, so the returned list holds the caller's own objects.
        coroutineAsSingle { getCurrentProgramsForUseCase.run(channelList) }
            .map { programs -> channelList.onEach { it.playbill = programs.toMap()[it.platformId]?.takeUnless(PlaybillDetailsForUI::isEmpty) } }
            .applyIoToMainSchedulers()
    }

    /**
     * Reads allowedChannels under the channel lock; the lock is reentrant, so
     * getChannelsForCategory can call this while already holding it.
     */
    override val favouriteChannels: ArrayList<ChannelForUi> get() = run {
        Timber.i("getFavouriteChannels: allowedChannels size ${allowedChannels.size}")
        synchronized(allAllowedChannelsObservable) {
            allowedChannels.filter { it.isFavorite }.toCollection(ArrayList())
        }
    }

    /**
     * Wraps the suspend use case into a Single; the work starts only when the Single is
     * subscribed.
     */
    override fun getProgramsAfter(channel: ChannelForUi, program: PlaybillDetailsForUI) = run {
        Timber.i("getProgramsAfter: program $program, channel = $channel")
        coroutineAsSingle {
            getProgramsAfterUseCase.run(GetProgramsAfterUseCase.Params(channel, program))
        }
            .applyIoToMainSchedulers()
    }

    override fun getProgramsBefore(channel: ChannelForUi, program: PlaybillDetailsForUI) = run {
        Timber.i("getProgramsBefore: program $program, channel = $channel")
        coroutineAsSingle {
            getProgramsBeforeUseCase.run(GetProgramsBeforeUseCase.Params(channel, program))
        }
            .applyIoToMainSchedulers()
    }

    /**
     * validChannelsList itself is returned, so its contents change on the next channel update.
     */
    override val validChannels: ArrayList<ChannelForUi> get() = run {
        Timber.i("getValidChannels: validChannelsList size ${validChannelsList.size}")
        validChannelsList
    }

    override suspend fun lockChannel(channel: ChannelForPlaying) = run {
        Timber.i("lockChannel: channel $channel")
        lockChannelUseCase(channel)
    }

    override suspend fun removeChannelFromFavourites(channel: ChannelForUi) = run {
        Timber.i("removeChannelFromFavourites: channel $channel")
        deleteChannelFavoriteUseCase(ChannelForPlaying.fromChannelForUi(channel))
    }

    // Channels that the current parental control settings allow to show in lists
    private fun getAllowedChannelsPredicate(channel: ChannelForUi): Boolean =
        contentIsAllowedToShowInListsUseCase(channel.numericChannelRating)

    fun subscribeToChannels() = run {
        Timber.i("subscribeToChannels")
        val channelsChangedObservable: ObservableSource<ChannelFilterResult> = channelRepo.channelsChangedResultObservable

        // The current rating id goes first, then every parental control change
        val contentIsAllowedToShowInListsObservable = subscribeToParentControlChangedUseCase()
            .startWith(getRatingIdUseCase().toString())

        // Emits only after all three sources have emitted once; after that, a parental control or
        // live mode change re-emits the latest channel result, so the lists are recomputed with
        // the new setting.
        val combineLatest = Observable.combineLatest(
            channelsChangedObservable,
            contentIsAllowedToShowInListsObservable,
            liveModeConfig.liveModeObservable
        ) { channelsList: ChannelFilterResult, _: String, _: Any ->
            channelsList
        }

        // The four handlers are next, error, complete and subscribe; an error is only logged, and
        // under Rx rules the stream then stops sending updates.
        combineLatest
            .applyIoToIoSchedulers()
            .subscribe({ channelsList: ChannelFilterResult ->
                Timber.i("updateAllChannels: newChannels size = ${channelsList.filteredChannels.size}")
                synchronized(allAllowedChannelsObservable) {
                    allChannelsList.clear()
                    // Sorting by number here keeps every derived list in channel-number order,
                    // since those lists filter this one.
                    allChannelsList.addAll(channelsList.filteredChannels.sortedBy { it.number })
                    allChannelsObservable.onNext(allChannelsList)
                    Timber.i("updateChannelsLists:")
                    synchronized(allAllowedChannelsObservable) {
                        // Both updates read allChannelsList, so they must run after it has been
                        // refilled above.
                        updateValidChannels()
                        updateAllowedChannels()
                        allAllowedChannelsObservable.onNext(allowedChannels)
                    }
                }

                // Runs outside the lock; subscribers get only the channels the predicate allows.
                allAllowedChannelsResultObservable.onNext(channelsList.filter(::getAllowedChannelsPredicate))

            }, { Timber.e(it) }, {}, {})
            .apply {
                // Kept so the subscription can be disposed together with the category one.
                channelListDisposable.add(this)
            }
    }

    fun subscribeToUpdateChannelCategories() = run {
        Timber.i("subscribeToUpdateChannelCategories")
        // Empty channel lists are skipped, so categories are fetched only once channels exist.
        getChannelListObservableUseCase()
            .filter { it.isNotEmpty() }
            .flatMap {
                // Requests the general categories; a failure here reaches the error handler and
                // ends the subscription.
                getChannelCategoriesWithPictures(null)
                    .zipToPair {
                        // The subject-specific request falls back to an empty list, so its failure
                        // never blocks the general categories.
                        getChannelCategoriesWithPictures(subjectID)
                            .onErrorReturn { emptyList() }
                    }
                    .toObservable()
            }
            .applyIoToIoSchedulers()
            .subscribe({

                it.first.also { list ->
                    synchronized(channelCategories) {
                        // The two built-in entries always come first, with types matching the
                        // branches in getChannelsForCategory.
                        channelCategories.clear()
                        channelCategories.add(
                            PlayBillCategory(
                                "\u0412\u0441\u0435 \u0442\u0435\u043b\u0435\u043a\u0430\u043d\u0430\u043b\u044b",
                                "allTv",
                                null,
                                null
                            )
                        )
                        channelCategories.add(
                            PlayBillCategory("\u041b\u044e\u0431\u0438\u043c\u044b\u0435", "favTv", null, null)
                        )
                        channelCategories.addAll(list)
                        // The subject categories go only to the shared flow, not into
                        // channelCategories.
                        _specCategories.tryEmit(it.second)
                    }
                }

            }, {
                Timber.e(it)
            }, {})
            .apply {
                channelListDisposable.add(this)
            }
    }

    override suspend fun unLockChannel(channel: ChannelForPlaying, flag: String?) = run {
        Timber.i("unLockChannel: channel $channel")
        unlockChannelUseCase(UnlockChannelUseCase.Param(channel, flag))
    }

    /**
     * Called only inside the channel lock, after allChannelsList has been refilled.
     */
    private fun updateAllowedChannels() = run {
        Timber.i("updateAllowedChannels:")

        allowedChannels.apply {
            clear()
            addAll(allChannelsList.filter {
                contentIsAllowedToShowInListsUseCase(it.numericChannelRating)
            })
        }

        // For allowed channels with categories [news, sport] and [sport], allowedCategories
        // becomes [news, sport].
        allowedCategories.apply {
            clear()
            addAll(allowedChannels.map { channel -> channel.categories }.flatten().distinct())
        }
    }

    override suspend fun updateChannelsState() = run {
        Timber.i("updateChannelsState:")
        updateChannelsStateUseCase(Unit)
    }

    /**
     * Called inside the channel lock, after allChannelsList has been refilled.
     */
    private fun updateValidChannels() = run {
        Timber.i("updateValidChannels:")
        validChannelsList.apply {
            clear()
            addAll(allChannelsList.filter {
                it.isSubscribed && !it.isBlocked
            })
        }
    }

    override fun getChannelByPlatformId(channelId: String): ChannelForUi? = run {
        Timber.i("getChannelByPlatformId: channelId $channelId")
        // Looks in the cached list first and asks the repository only when no channel there has
        // that platform id, for example before the first update.
        synchronized(allAllowedChannelsObservable) { allChannelsList.find { it.platformId == channelId } }
            ?: channelRepo.getChannelByPlatformId(channelId)
    }

    override fun getProgramById(playbillId: String, forceUpdate: Boolean) = run {
        Timber.i("getProgramById: playbillId $playbillId")
        coroutineAsSingle {
            // An empty playbill carrying only the id gives the use case the key to load;
            // forceUpdate is passed through unchanged.
            updatePlaybillUseCase.run(
                UpdatePlaybillUseCase.Params(PlaybillDetailsForUI.createEmpty().copy(id = playbillId), forceUpdate)
            )
        }
            .applyIoToMainSchedulers()
    }

    override fun getPrograms(channel: ChannelForUi, program: PlaybillDetailsForUI?) = run {
        Timber.i("getPrograms: channel $channel, program = $program")
        coroutineAsSingle {
            getProgramsForUseCase.run(GetProgramsForUseCase.Params(channel, program))
        }
            .applyIoToMainSchedulers()
    }

    override fun updateProgram(program: PlaybillDetailsForUI) = run {
        Timber.i("updateProgram: program $program")
        coroutineAsSingle {
            // Never forces an update; the given program is passed on as it is.
            updatePlaybillUseCase.run(UpdatePlaybillUseCase.Params(program, false))
        }
            .applyIoToMainSchedulers()
    }
}
