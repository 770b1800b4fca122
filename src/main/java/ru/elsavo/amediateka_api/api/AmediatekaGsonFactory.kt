package ru.elsavo.amediateka_api.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Factory itself holds [Gson] objects for later use by API clients
 */
internal object AmediatekaGsonFactory {

    /**
     * Default [Gson]
     */
    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * [Gson] used by the network converter
     */
    val networkGson: Gson by lazy {
        // Built apart from the private default instance, so converter settings can change without
        // affecting it.
        GsonBuilder()
            .create()
    }
}
