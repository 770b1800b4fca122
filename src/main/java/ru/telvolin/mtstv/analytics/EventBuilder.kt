package ru.telvolin.mtstv.analytics

import android.icu.text.Transliterator

/**
 * One analytics event: its name and the parameters collected for it. A builder can be kept by
 * AnalyticService until [checkIsReadyToSend] says all parameters are there; [getSenders] picks the
 * analytics systems, null means "route by event name".
 */
abstract class EventBuilder(val eventName: String) {

    val eventParams: MutableMap<String, Any> = LinkedHashMap()

    /** Russian string values are sent in Latin letters unless a builder turns this off. */
    open val doNeedTransliteration: Boolean = true

    val transliterator: Transliterator by lazy { Transliterator.getInstance(CYRILLIC_TO_LATIN) }

    open fun checkIsReadyToSend(): Boolean = true

    open fun getSenders(factory: EventSenderFactory): List<Any>? = null

    /** Adds every entry; a null value is sent as an empty string. */
    fun append(params: Map<String, Any?>) {
        params.forEach { (key, value) -> eventParams[key] = value ?: "" }
    }

    /** Adds the entries whose value is not null; with [overwrite] false a key already there is kept. */
    fun appendIfNotNull(params: Map<String, Any?>, overwrite: Boolean = true) {
        params.forEach { (key, value) ->
            if (value != null && (overwrite || key !in eventParams)) eventParams[key] = value
        }
    }

    /** The same as appendIfNotNull(this), for a builder's own parameter map. */
    fun Map<String, Any?>.appendIfNotNull() = appendIfNotNull(this)

    override fun toString(): String = "EventBuilder(eventName=$eventName, eventParams=$eventParams)"

    private companion object {
        const val CYRILLIC_TO_LATIN = "Russian-Latin/BGN"
    }
}
