package ru.telvolin.mtstv.common.abtests.interaction

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import ru.telvolin.mtstv.ab_features.core.api.RemoteConfigProvider

/**
 * Asks the remote config to refresh. isUpdateCompleted() answers true once the first refresh after
 * update() has arrived, or with its error.
 */
class UpdateRemoteConfigUseCase(val remoteConfigProvider: RemoteConfigProvider) {

    private val completed = BehaviorSubject.create<Boolean>()
    private val disposables = CompositeDisposable()

    fun update() {
        disposables.add(
            remoteConfigProvider.observeForUpdates().take(1).subscribe(
                { completed.onNext(true) },
                { completed.onError(it as Throwable) }
            )
        )
        remoteConfigProvider.updateValues()
    }

    fun isUpdateCompleted(): Single<Boolean> = completed.firstOrError()
}
