package ru.telvolin.metricasdk.data.local.db

import com.google.gson.Gson

/** Converts event params to and from the JSON text stored in the `params` column. */
class RoomMapConverters {
    val gson: Gson = Gson()
}
