package ru.elsavo.common_api.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonFactory {

    @get:JvmName("lazyGson")
    val gson: Gson by lazy {
        Gson()
    }

    /** The shared [gson], for callers that ask through the getter form. */
    fun getGson(): Gson = gson

    /**
     * No builder options are set, so this behaves like plain gson.
     */
    val networkGson: Gson by lazy {
        GsonBuilder()
            .create()
    }
}
