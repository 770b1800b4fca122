/*
 * Declares the contract of an MVIKotlin store for the music shelf screen. UI events arrive as
 * Intent values, and the bootstrapper's Action starts the initial work. Both lead to Msg values
 * that the reducer folds into State. One-time effects such as opening the player or sign-in screen
 * are emitted as Label values rather than kept in State. State holds the user's access status, the
 * loaded shelves with their owner id, and flags for stub display and unrecoverable failure.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.features

import android.graphics.Bitmap
import android.os.Bundle
import com.arkivanov.mvikotlin.core.store.Store
import ru.telvolin.feature.music.api.MusicContent
import ru.telvolin.feature.music.domain.model.MusicItem
import ru.telvolin.feature.music.domain.model.MusicShelf
import ru.telvolin.feature_mts_music_impl.domain.MusicItemClickEventBuilder
import ru.telvolin.feature_mts_music_impl.domain.MusicItemShowEventBuilder
import ru.telvolin.feature_mts_music_impl.domain.MusicShelfShowEventBuilder
import ru.telvolin.mtstv.huawei.api.domain.model.ProfileForUI
import ru.terrakok.cicerone.Screen

interface MusicListStore :
    Store<MusicListStore.Intent, MusicListStore.State, MusicListStore.Label> {

    sealed interface Intent {
        object OnStart : Intent
        object LaunchAuth : Intent

        /** Opens sign-in and reloads the vitrina when the user comes back. */
        object LaunchAuthWithUpdate : Intent
        data class HandleMusicItemClicked(
            val item: MusicItem,
            val eventBuilder: MusicItemClickEventBuilder,
            val bundleToSend: Bundle
        ) : Intent

        data class SendMusicShelfShowMetric(
            val eventBuilder: MusicShelfShowEventBuilder
        ) : Intent

        data class SendMusicItemShowMetric(
            val eventBuilder: MusicItemShowEventBuilder
        ) : Intent

        data class HandleEnvironmentStateChange(val environmentState: EnvironmentState) : Intent
    }

    sealed interface Label {
        data class OpenPlayer(val musicContent: MusicContent, val bundleToSend: Bundle) : Label
        /**
         * A plain class rather than a data class, so two LaunchAuth labels with the same screen
         * are not equal.
         */
        class LaunchAuth(val screen: Screen) : Label
    }

    /**
     * Defaults give the initial state: AuthError status, no profile, no shelves, stubs hidden. The
     * private currentProfile cannot be read outside State, yet as a constructor property of a data
     * class it still takes part in equals, hashCode and copy.
     */
    data class State(
        val userStatus: UserStatus = UserStatus.AuthError,
        private val currentProfile: ProfileForUI? = null,
        val shelvesOwnerId: String? = null,
        val shelves: List<MusicShelf> = listOf(),
        val showStubs: Boolean = false,
        val unrecoverableError: Boolean = false
    ) {

        sealed interface UserStatus {

            object AuthError : UserStatus
            object Authorized : UserStatus
            object Unauthorized : UserStatus
            object AgeRestricted : UserStatus

            /**
             * Not a data class, so equality is by identity: each new NotSubscribed counts as a
             * different status even with the same bitmap.
             */
            class NotSubscribed(val qrBitmap: Bitmap) : UserStatus
        }
    }

    sealed interface Action {
        /**
         * The only Action, dispatched once by the bootstrapper that the store delegate configures.
         */
        object Initialize : Action
    }

    sealed interface Msg {
        data class OnDataLoaded(val shelves: List<MusicShelf>, val shelvesOwnerId: String?) : Msg
        object AuthorizationError : Msg
        data class OnUserStatusReceived(val status: State.UserStatus) : Msg
        data class OnStubsShowChanged(val show: Boolean) : Msg
        /**
         * The profile is non-null here, while State's profile starts out as null.
         */
        data class OnProfileChanged(val profile: ProfileForUI) : Msg
    }
}
