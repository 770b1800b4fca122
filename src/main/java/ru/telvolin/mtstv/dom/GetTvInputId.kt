package ru.telvolin.mtstv.dom

import io.reactivex.Single
import ru.elsavo.common_api.dom.GetInputId

/**
 * The TV app registers no TV input of its own (its channels are played in the app, not through
 * the system TV provider), so asking for the input id fails instead of naming a foreign input.
 */
class GetTvInputId : GetInputId() {
    override fun buildUseCaseObservable(param: Unit?): Single<String> =
        Single.error(UnsupportedOperationException("The TV app has no TV input"))
}
