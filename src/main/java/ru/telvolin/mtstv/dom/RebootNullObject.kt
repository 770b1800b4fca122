package ru.telvolin.mtstv.dom

import io.reactivex.Completable
import ru.elsavo.common_api.dom.Reboot

/** A TV set is not the operator's box: the app may not restart it, so the reboot completes at once. */
class RebootNullObject : Reboot() {
    override fun buildUseCaseObservable(params: Unit?): Completable = Completable.complete()
}
