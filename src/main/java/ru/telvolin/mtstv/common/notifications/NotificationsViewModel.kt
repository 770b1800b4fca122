/*
 * Exposes notification state to the UI as LiveData. On creation it posts notification counts and
 * combined messages from the use case, restores saved push notifications from preferences into the
 * push repository, and gives the system notifications loader an activity. Later calls load
 * programme details for a push or edit push and DVB messages. Rx subscriptions are added to the
 * inherited disposables, and the channel lookup runs as a coroutine in viewModelScope.
 */
package ru.telvolin.mtstv.common.notifications

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst
import okio.applyIoToIoSchedulers
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.mtstv.common.App
import ru.telvolin.mtstv.common.notifications.dvb.DvbMessagesRepoDummy
import ru.telvolin.mtstv.common.notifications.system.NotificationsLoader
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.provider.ActivityProvider
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.elsavo.common_api.network.GsonFactory
import timber.log.Timber

class NotificationsViewModel(
    val useCase: GetNotifications,
    val epgFacade: EpgFacade
) : RxViewModel() {

    val playBillDetailsLiveData = MutableLiveData<Pair<PlaybillDetailsForUI, ChannelForPlaying?>>()
    val categoryMgwDetailsLiveData = MutableLiveData<Any?>()
    val liveCount = MutableLiveData<NotificationCounterState>()
    val liveNotificationMessage = MutableLiveData<CombinedNotifications>()


    init {
        // Each emitted list is mapped through getCounterState on the IO schedulers, and postValue
        // delivers the count from that background thread.
        disposables.add(
            useCase.getNotificationsList()
                .applyIoToIoSchedulers()
                .flatMap(useCase::getCounterState)
                .subscribeBy(onNext = liveCount::postValue)
        )
        // No schedulers are applied to this subscription, so lists are posted on whatever thread
        // the list observable emits on.
        disposables.add(useCase.getNotificationsList().subscribeBy(onNext = liveNotificationMessage::postValue))
        (useCase.dvbMessagesRepo as DvbMessagesRepoDummy)
            .changeObservable
            .subscribeBy(onNext = { Timber.tag("NotificationsViewModel").d("DvbNewMail()") })
            .let { disposables.add(it) }

        // Restore the saved push notifications; drop the stored key when nothing is saved under it
        val pushRepo = useCase.pushRepo
        val restored = ArrayList<PushNotificationMessage>()
        val pushPrefs = pushRepo.prefs
        val notificationsValuesKey = pushPrefs.notificationsValuesKey
        // Each stored string is parsed from JSON into a PushNotificationMessage. Only a missing
        // set, which gives null, reaches the remove branch, because forEach itself returns Unit.
        pushPrefs.prefs.getStringSet(notificationsValuesKey, null)?.forEach {
            restored.add(GsonFactory.getGson().fromJson(it, PushNotificationMessage::class.java))
        } ?: pushPrefs.prefs.edit().remove(notificationsValuesKey).apply()
        // An empty result leaves the repository untouched and emits nothing. A non-empty result
        // replaces the in-memory list and then emits it to subscribers.
        if (restored.isNotEmpty()) {
            pushRepo.notifications.clear()
            pushRepo.notifications.addAll(restored)
            pushRepo.notificationsSubject.onNext(restored)
        }

        // Bind the system notifications loader to the current activity, or wait for one to appear
        val loader: NotificationsLoader = useCase.systemRepo.loaderCallback
        val provider: ActivityProvider = loader.provider
        // If an activity already exists, the loader gets it at once. Otherwise every later
        // emission of activityObservable is cast to FragmentActivity and replaces the loader's
        // context, not only the first one.
        if (provider.activity != null) {
            loader.context = provider.activity as FragmentActivity
            App.instance
        } else {
            disposables.add(provider.activityObservable.subscribe { loader.context = it as FragmentActivity? })
        }
    }

    /**
     * Loads the programme of a push and posts it with its channel. A programme without a channel
     * id, or whose channel is unknown, posts nothing.
     */
    fun fetchPlayBillDetails(playbillId: String) {
        // Errors from the programme request are posted to errors. A programme whose channelId is
        // null finishes without posting.
        disposables.add(
            epgFacade.getProgramById(playbillId)
                .applyIoToIoSchedulers()
                .subscribeBy(onSuccess = { playbill ->
                    val channelId = playbill.channelId
                    if (channelId != null) {
                        // The lookup suspends on the first emission of allChannels, so it runs in
                        // a coroutine instead of inside the Rx callback.
                        viewModelScope.launch {
                            Timber.i("getChannelByEpgId: epgId $channelId")

                            // Look up the programme's channel by its EPG id; an unknown channel posts nothing
                            val channel = epgFacade.allChannels.awaitFirst().firstOrNull { it.epgId == channelId }
                            // For example, a playbill with channelId X posts (playbill, channel)
                            // only when the first channel list holds a channel whose epgId equals
                            // X.
                            playBillDetailsLiveData.postValue(
                                Pair(playbill, ChannelForPlaying.fromChannelForUi(channel ?: return@launch))
                            )
                        }
                    }
                }, onError = errors::postValue)
        )
    }

    /**
     * Removes only the first push whose message and date both match, then saves and re-emits the
     * whole list. When nothing matches, the unchanged list is still saved and emitted.
     */
    fun deletePushNotification(message: String, date: String) {
        val pushRepo = useCase.pushRepo
        val notifications = pushRepo.notifications
        notifications.remove(notifications.firstOrNull { it.message == message && it.date == date })
        pushRepo.prefs.savePreferences(notifications)
        pushRepo.notificationsSubject.onNext(notifications)
    }

    /**
     * The DVB actions pass straight to the repository and pick a message by its text and date, the
     * same way push deletion does.
     */
    fun markMessageAsRead(message: String, date: String) = useCase.dvbMessagesRepo.markMessageAsRead(message, date)

    fun deleteMessage(message: String, date: String) = useCase.dvbMessagesRepo.deleteMessage(message, date)
}
