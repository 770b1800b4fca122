package ru.telvolin.music.data.user

import io.reactivex.disposables.Disposable
import ru.telvolin.music.common.media.control.PlaybackControl
import ru.telvolin.music.managers.playbackCareTaker.PlaybackCareTakerManager

/** Watches the user: when the account loses its subscription or signs out, its playback ends. */
interface ObserveUserUnsubscribeOrLogout

/**
 * From its creation on, each change of user that loses the subscription or the sign-in stops playback and drops
 * the saved playback (it is not the new user's to restore).
 */
class ObserveUserUnsubscribeOrLogoutImpl(
    userDataStore: UserDataStore,
    private val playbackControl: PlaybackControl,
    private val playbackCareTakerManager: PlaybackCareTakerManager,
) : ObserveUserUnsubscribeOrLogout {

    private val subscription: Disposable = userDataStore.users()
        .buffer(2, 1)
        .filter { it.size == 2 && lostAccess(it[0], it[1]) }
        .subscribe { stopPlayback() }

    private fun lostAccess(before: UserData, after: UserData): Boolean =
        before.isSubscribed && !after.isSubscribed || before.authorized() && !after.authorized()

    private fun stopPlayback() {
        playbackControl.stop()
        playbackCareTakerManager.clearPlayback()
    }
}
