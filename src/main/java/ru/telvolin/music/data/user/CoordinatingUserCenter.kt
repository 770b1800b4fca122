package ru.telvolin.music.data.user

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.music.data.user.store.AuthData

/**
 * The user center the player hands out: updates run one at a time, in the order they were asked for, each after
 * the one before it has ended (either way), so two sign-ins never switch the user's database at once.
 */
class CoordinatingUserCenter(private val userCenter: UserCenter) : UserCenter by userCenter {

    private var previous: Completable = Completable.complete()

    override fun update(): Single<UserData> = enqueue { userCenter.update() }

    override fun update(authData: AuthData?): Single<UserData> = enqueue { userCenter.update(authData) }

    @Synchronized
    private fun enqueue(update: () -> Single<UserData>): Single<UserData> {
        val next = previous.onErrorComplete().andThen(Single.defer(update)).cache()
        previous = next.ignoreElement()
        return next
    }
}
