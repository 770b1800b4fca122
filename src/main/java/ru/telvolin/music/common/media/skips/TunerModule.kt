/*
 * Wires skip handling into the player's application scope. The persister always reads the latest
 * user, and the calculator is restored from that persister or created fresh.
 */
package ru.telvolin.music.common.media.skips

import android.content.Context
import ru.telvolin.music.data.user.UserDataStore
import ru.telvolin.music.di.MusicPlayerApplicationScope

class TunerModule {
    @MusicPlayerApplicationScope
    fun provideSkipsPersister(
        context: Context,
        userDataStore: UserDataStore
    ): SkipsPersister {
        return SkipsPersister(context, userDataStore::latestUser)
    }

    @MusicPlayerApplicationScope
    fun provideSkipsCalculator(
        persister: SkipsPersister,
        userDataStore: UserDataStore
    ): SkipsCalculator {
        val skipsCalculator = SkipsCalculator.create(persister, userDataStore.latestUser())
        // skip(1) ignores the first emission of users(), so only later user changes reach update.
        userDataStore.users().skip(1).subscribe { skipsCalculator.update(it) }
        return skipsCalculator
    }
}
