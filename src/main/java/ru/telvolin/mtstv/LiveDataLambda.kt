/*
 * Packs many unrelated callbacks into one Function1 class: each instance keeps one captured object
 * and a classId, and invoke(p1) switches on classId to cast that object and p1 to the types its
 * branch expects. Branches either act on the captured object and return Unit, or compute and
 * return a value; several forward to typed invoke overloads that switch on classId again. Pairing
 * a classId with a captured object of another type, or passing a p1 of the wrong type, fails at
 * the cast with ClassCastException. The instance holds no state beyond these two values.
 */
package ru.telvolin.mtstv

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import com.arkivanov.mvikotlin.extensions.coroutines.ExecutorBuilder
import java.util.Locale
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer
import okhttp3.internal.cache.DiskLruCache
import kotlin.math.ceil
import ru.telvolin.feature_content_screen_impl.features.description.DescriptionStore
import ru.telvolin.feature_content_screen_impl.features.description.DescriptionStoreFactory
import ru.telvolin.feature_content_screen_impl.features.description.DescriptionStoreFactoryLambda1
import ru.telvolin.feature_content_screen_impl.features.description.DescriptionStoreFactoryLambda3
import ru.telvolin.feature_content_screen_impl.features.description.DescriptionStoreFactoryOnIntent1
import ru.telvolin.feature_content_screen_impl.features.description.DescriptionStoreFactoryOnIntent2
import ru.telvolin.feature_content_screen_impl.features.description.DescriptionStoreFactoryOnIntent3
import ru.telvolin.feature_content_screen_impl.features.description.DescriptionStoreFactoryOnIntent4
import ru.telvolin.feature_content_screen_impl.features.description.DescriptionStoreFactoryOnIntent5
import ru.telvolin.feature_content_screen_impl.features.main.ui.ContentScreenView
import ru.telvolin.feature_content_screen_impl.features.rating.UserRatingView
import ru.telvolin.feature_content_screen_impl.features.rating.UserRatingViewImpl
import ru.telvolin.feature_mts_music_impl.player.features.controls.ControlPanelView
import ru.telvolin.feature_mts_music_impl.vitrina.features.MusicListView
import ru.telvolin.feature_mts_music_impl.vitrina.features.MusicListViewImpl
import ru.telvolin.feature_mts_music_impl.vitrina.ui.MusicItemVisibilityTrackingInfo
import ru.telvolin.feature_mts_music_impl.vitrina.ui.MusicShelfVisibilityTrackingInfo
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.feature_navigation.BaseCiceroneActivityInitReminderViewModel
import ru.telvolin.feature_navigation.controller.InternetCheckerController
import ru.telvolin.feature_onboarding.analytics.events.OnboardingCloseEventBuilder
import ru.telvolin.feature_onboarding.ui.convergent.ConvergentOnboardingFragment
import ru.telvolin.feature_onboarding.ui.purchased.PurchasedSubscriptionOnboardingFragment
import ru.telvolin.feature_onboarding.ui.subscription.SubscriptionsOnboardingFragment
import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrStore
import ru.telvolin.feature_purchases.features.pay_using_qr.AddCardQrView
import ru.telvolin.feature_purchases.features.select_payment_method.SelectPaymentMethodView
import ru.telvolin.feature_purchases.features.select_payment_method.SelectPaymentMethodViewImpl
import ru.telvolin.feature_purchases.ui.select_payment_method.views.models.PaymentMethodItem
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.VodStateful
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view.ActorForUi
import ru.telvolin.feature_smart_player_impl.feature.additional_info.ui.AdditionalInfoController
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.analytics.CardAnalyticsConfig
import ru.telvolin.feature_smart_player_impl.feature.main.ui.VodAutoplayMotionLayout
import ru.telvolin.feature_smart_player_impl.feature.main.view.PlayerView
import ru.telvolin.feature_smart_player_impl.player.PlayerFacade
import ru.telvolin.mgw_content_api.models.VodMeta
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import ru.elsavo.common_api.VisibilityTrackingInfo
import ru.elsavo.common_api.dom.getting_device_type.LiveMode
import ru.elsavo.common_api.entity.CardType
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.dvb.DvbChannel
import ru.elsavo.common_api.entity.channel.iptv.IptvChannel
import ru.elsavo.common_api.entity.channel.ott.OttChannel

/**
 * Callback shared by several call sites: [classId] selects the behaviour and
 * [filterMediator] holds the value captured for it.
 */
class LiveDataLambda(filterMediator: Any, val classId: Int) : Function1<Any?, Any?> {
    /**
     * Set once in init; its runtime type must match what the branch for classId casts it to.
     */
    val filterMediator: Any

    // Lower-cases the first letter of every genre except the first one.
    fun invoke(genre: String): CharSequence {
        // classId 12 reads genres from DescriptionStore.State; any other id, reached here through
        // 15, reads them from VodMeta. The match is by value, so a later genre equal to the first
        // stays unchanged, and an empty genres list makes first() throw NoSuchElementException.
        // Example: genres ["Drama", "Comedy"] yields "Drama" and "comedy"; an empty string is
        // returned as is.
        return when (classId) {
            12 -> {
                val genres = (filterMediator as DescriptionStore.State).data.genres
                if (genre != genres.first() && genre.length > 0) {
                    genre[0].toString().lowercase(Locale.ROOT) + genre.substring(1)
                } else {
                    genre
                }
            }

            else -> {
                val genres = (filterMediator as VodMeta).contentMeta.genres
                if (genre != genres.first() && genre.length > 0) {
                    genre[0].toString().lowercase(Locale.ROOT) + genre.substring(1)
                } else {
                    genre
                }
            }
        }
    }

    /**
     * Branches that end without return fall through to Unit; 4, 6, 8, 10, 11, 12, 15, 20 and 24
     * return a computed value instead.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                // Null values are dropped, so the mediator keeps its last non-null value;
                // MediatorLiveData.value must be set on the main thread.
                if (p1 != null) {
                    (filterMediator as MediatorLiveData<Any?>).value = p1
                }
            }

            1 -> {
                val continuation = filterMediator as CancellableContinuation<Unit>
                // p1 is ignored; the suspended caller resumes with Unit.
                continuation.resumeWith(Result.success(Unit))
            }

            2 -> {
                val semaphore = filterMediator as Semaphore
                // Releases one permit; releasing more permits than were acquired makes the
                // Semaphore throw IllegalStateException.
                semaphore.release()
            }

            3, 5, 7 -> invoke(p1 as ClassSerialDescriptorBuilder)

            4, 6 -> return invoke((p1 as Number).toInt())

            // Returns the captured serializer and ignores p1.
            8 -> return filterMediator as KSerializer<*>

            9 -> {
                val diskLruCache = filterMediator as DiskLruCache
                // Ignores p1 and only sets the cache's journal error flag.
                diskLruCache.hasJournalErrors = true
            }

            10 -> {
                val state = filterMediator as AnchoredDraggableState<*>
                // requireOffset throws IllegalStateException while the offset is not yet known;
                // toInt truncates toward zero and y stays 0, so 12.7 gives IntOffset(12, 0) and
                // -3.9 gives IntOffset(-3, 0).
                return IntOffset(state.requireOffset().toInt(), 0)
            }

            11 -> {
                val channel = p1 as ChannelForUi
                val liveMode = filterMediator as LiveMode
                // && binds tighter than ||, so each mode is paired only with its channel type: OTT
                // with OttChannel, IPTV_TIF with IptvChannel, the three DVB modes with DvbChannel.
                // Example: IPTV_TIF with an OttChannel gives false, as does any mode not listed.
                return liveMode == LiveMode.OTT && channel is OttChannel ||
                    liveMode == LiveMode.IPTV_TIF && channel is IptvChannel ||
                    listOf(LiveMode.DVB_C_TIF, LiveMode.DVB_S2_TIF, LiveMode.DVB_T2_TIF).contains(liveMode) &&
                    channel is DvbChannel
            }

            12, 15 -> return invoke(p1 as String)

            13 -> {
                val builder = p1 as ExecutorBuilder<Any, Any, Any, Any, Any>
                val factory = filterMediator as DescriptionStoreFactory
                val intentHandlers = builder.intentHandlers
                // Appends five handlers in this order; the first two wrap shared singleton
                // lambdas, the last three wrap the factory with indices 0, 1 and 2.
                intentHandlers.add(DescriptionStoreFactoryOnIntent1(DescriptionStoreFactoryLambda1.INSTANCE))
                intentHandlers.add(DescriptionStoreFactoryOnIntent2(DescriptionStoreFactoryLambda1.INSTANCE_2))
                intentHandlers.add(DescriptionStoreFactoryOnIntent3(DescriptionStoreFactoryLambda3(factory, 0)))
                intentHandlers.add(DescriptionStoreFactoryOnIntent4(DescriptionStoreFactoryLambda3(factory, 1)))
                intentHandlers.add(DescriptionStoreFactoryOnIntent5(DescriptionStoreFactoryLambda3(factory, 2)))
            }

            14, 21, 22, 23, 26 -> invoke(p1 as OnBackPressedCallback)

            16 -> {
                // A fractional rating is truncated, so 4.9 becomes 4.
                val rating = (p1 as Number).toInt()
                (filterMediator as UserRatingViewImpl).dispatch(UserRatingView.Event.OnOkClicked(rating))
            }

            17 -> {
                val view = p1 as View?
                val controlPanelView = filterMediator as ControlPanelView
                val binding = controlPanelView.binding
                // A null view or an id matching none of the buttons gives no event; each button
                // except play sends its description label's current text along.
                val event = when (view?.id) {
                    binding.playButton.id -> ControlPanelView.Event.OnPlayPauseClicked
                    binding.shuffleButton.id ->
                        ControlPanelView.Event.OnShuffleClicked(binding.shuffleDescription.text.toString())
                    binding.nextTrackButton.id ->
                        ControlPanelView.Event.OnNextClicked(binding.nextTrackDescription.text.toString())
                    binding.favoriteButton.id ->
                        ControlPanelView.Event.OnFavoriteClicked(binding.favoriteDescription.text.toString())
                    binding.previousTrackButton.id ->
                        ControlPanelView.Event.OnPreviousClicked(binding.previousTrackDescription.text.toString())
                    else -> null
                }
                if (event != null) {
                    controlPanelView.dispatch(event)
                }
            }

            18, 27 -> invoke(p1 as VisibilityTrackingInfo)

            19 -> {
                val baseCiceroneActivity = filterMediator as BaseCiceroneActivity
                // p1 is ignored; the coroutine runs in the activity's lifecycleScope and is
                // cancelled when that lifecycle is destroyed.
                baseCiceroneActivity.lifecycleScope.launch(
                    block = BaseCiceroneActivityInitReminderViewModel(baseCiceroneActivity, null)
                )
            }

            20 -> {
                val isConnected = p1 as Boolean?
                val controller = filterMediator as InternetCheckerController
                // Only null selects the start timeout; true and false both pick the regular one.
                return if (isConnected == null) {
                    controller.internetDebounceTimeoutOnStart
                } else {
                    controller.internetDebounceTimeout
                }
            }

            24 -> {
                val modifier = p1 as Modifier
                // Chains a background painted with the captured Brush and clipped to 4.dp rounded
                // corners onto the incoming modifier and returns the result.
                return modifier.background(filterMediator as Brush, RoundedCornerShape(4.dp))
            }

            25 -> {
                val paymentMethodItem = p1 as PaymentMethodItem
                (filterMediator as SelectPaymentMethodViewImpl)
                    .dispatch(SelectPaymentMethodView.Event.OnPaymentMethodSelected(paymentMethodItem.paymentMethod))
            }

            28 -> {
                // p1 must be a non-null Boolean; the cast throws on null.
                val a6 = p1 as Boolean
                val promptDown = (filterMediator as PlayerFacade).mainController
                    .viewBinding
                    .promptDown
                // true sets visibility 0 and false sets 8.
                promptDown.visibility = if (!a6) 8 else 0
            }

            else -> {
                // Reached for every classId without its own branch; a null progress throws at the
                // !! below.
                val progress = p1 as Long?
                val layout = filterMediator as VodAutoplayMotionLayout
                val progressButton = layout.nextVodButton
                progressButton.setProgress(progress!!)
                // progress is scaled by 10 before being subtracted and the rest is rounded up, so
                // nextTimeout 10000 with progress 250 gives (10000 − 2500) / 1000 = 7.5, shown as
                // 8.
                val seconds = ceil((layout.nextTimeout - progress * 10) / 1000.0f).toInt()
                val nextVodButton1 = layout.nextVodButton
                nextVodButton1.text = layout.context.getString(
                    R.string.titre_buttons_next_movie_with_seconds,
                    seconds.toString()
                )
            }
        }
        return Unit
    }

    fun invoke(index: Int): String {
        return when (classId) {
            4 -> {
                val descriptor = filterMediator as SerialDescriptorImpl
                // Builds "name: serialName" for element index, for example "id: kotlin.Int"; an
                // index outside the element range throws.
                descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].serialName
            }

            else -> {
                val descriptor = filterMediator as PluginGeneratedSerialDescriptor
                descriptor.names[index] + ": " + descriptor.getElementDescriptor(index).serialName
            }
        }
    }

    /**
     * The callback argument is unused; classId alone picks the receiver, with 26 reaching the else
     * branch.
     */
    fun invoke(callback: OnBackPressedCallback) {
        when (classId) {
            14 -> (filterMediator as ContentScreenView).dispatch(ContentScreenView.Event.OnBackClicked)

            21 -> {
                val fragment = filterMediator as ConvergentOnboardingFragment
                fragment.onCloseClicked("back", "\u043d\u0430\u0437\u0430\u0434")
            }

            22 -> {
                val fragment = filterMediator as PurchasedSubscriptionOnboardingFragment
                fragment.onCloseClicked("back", "\u043d\u0430\u0437\u0430\u0434", null)
            }

            23 -> {
                val fragment = filterMediator as SubscriptionsOnboardingFragment
                // The close event is sent before the router exits the screen.
                fragment.analytics.sendEvent(
                    OnboardingCloseEventBuilder(
                        "entrance_subs",
                        null,
                        null,
                        null,
                        fragment.screenName,
                        "\u043d\u0430\u0437\u0430\u0434",
                        null,
                        "back"
                    )
                )
                fragment.router.exit()
            }

            else -> {
                val view = filterMediator as AddCardQrView
                view.dispatch(AddCardQrStore.Intent.CloseClicked("\u043d\u0430\u0437\u0430\u0434"))
            }
        }
    }

    fun invoke(builder: ClassSerialDescriptorBuilder) {
        when (classId) {
            3 -> {
                // Element order fixes the descriptor indices: "type" is 0 and "value" is 1.
                builder.element("type", String.serializer().descriptor)
                val serializer = filterMediator as PolymorphicSerializer<*>
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL
                    )
                )
                builder.annotations = serializer._annotations
            }

            5 -> {
                // Copies only the annotations and adds no elements.
                builder.annotations = (filterMediator as ObjectSerializer<*>)._annotations
            }

            else -> {
                val serializer = filterMediator as TripleSerializer<*, *, *>
                // Reached for classId 7; adds first, second and third as elements 0, 1 and 2.
                builder.element("first", serializer.aSerializer.descriptor)
                builder.element("second", serializer.bSerializer.descriptor)
                builder.element("third", serializer.cSerializer.descriptor)
            }
        }
    }

    fun invoke(info: VisibilityTrackingInfo) {
        when (classId) {
            18 -> {
                val event = when (info) {
                    is MusicShelfVisibilityTrackingInfo -> MusicListView.Event.OnMusicShelfShowed(info)
                    is MusicItemVisibilityTrackingInfo -> MusicListView.Event.OnMusicItemShowed(info)
                    else -> null
                }
                // Infos that are neither shelf nor item info are ignored.
                if (event != null) {
                    (filterMediator as MusicListViewImpl).dispatch(event)
                }
            }

            else -> {
                // Reached for classId 27; info must be a CardTrackingInfo or the cast throws.
                val trackingInfo = info as CardTrackingInfo
                when (trackingInfo.cardType) {
                    CardType.PERSON_FACE -> {
                        val controller = filterMediator as AdditionalInfoController
                        val cardId = trackingInfo.cardId
                        // indexOfFirst yields -1 when no actor has the card id, and the event is
                        // still sent with that position.
                        val position = controller.actorsAdapter.currentList
                            .indexOfFirst { (it as ActorForUi).id == cardId }
                        val config = CardAnalyticsConfig(
                            trackingInfo.cardId,
                            trackingInfo.cardGlobalId,
                            trackingInfo.cardName,
                            position,
                            CardType.PERSON_FACE,
                            PlaybackContentType.PERSON,
                            trackingInfo.shelfId,
                            trackingInfo.shelfName
                        )
                        controller.mainEventListener(PlayerView.Event.CardShowAnalytics(config))
                    }

                    CardType.STATIC -> {
                        val controller = filterMediator as AdditionalInfoController
                        val actorVodsAdapter = controller.actorVodsAdapter
                        // Analytics are sent only when the adapter exists and holds a VOD with the
                        // card id; otherwise nothing happens.
                        if (actorVodsAdapter != null) {
                            val cardId = trackingInfo.cardId
                            val indexedVod = actorVodsAdapter.currentList.withIndex()
                                .firstOrNull { (it.value as VodStateful).vodData.id == cardId }
                            if (indexedVod != null) {
                                val position = indexedVod.index
                                val vodData = (indexedVod.value as VodStateful).vodData
                                val movieStory = vodData.isMovieStory
                                val series = vodData.isSeries
                                // A movie story wins over a series, so a VOD flagged as both is
                                // reported as KINOSTORIES.
                                val contentType = if (movieStory) {
                                    PlaybackContentType.KINOSTORIES
                                } else if (series) {
                                    PlaybackContentType.SERIES
                                } else {
                                    PlaybackContentType.MOVIE
                                }
                                val config = CardAnalyticsConfig(
                                    trackingInfo.cardId,
                                    trackingInfo.cardGlobalId,
                                    trackingInfo.cardName,
                                    position,
                                    CardType.STATIC,
                                    contentType,
                                    trackingInfo.shelfId,
                                    trackingInfo.shelfName
                                )
                                controller.mainEventListener(PlayerView.Event.CardShowAnalytics(config))
                            }
                        }
                    }

                    else -> Unit
                }
            }
        }
    }

    init {
        // Stores the constructor argument in the property of the same name.
        this.filterMediator = filterMediator
    }
}
