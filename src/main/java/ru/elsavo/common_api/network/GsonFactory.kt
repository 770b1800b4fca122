package ru.elsavo.common_api.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonFactory {

    val gson: Gson by lazy {
        Gson()
    }

    /**
     * No builder options are set, so this behaves like plain gson.
     */
    val networkGson: Gson by lazy {
        GsonBuilder()
            .create()
    }
}
