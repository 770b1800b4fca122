package ru.telvolin.mtstv.common.utils

import com.google.gson.Gson

/** This value (a map, a list or any object) written as a JSON string with Gson; null gives "null". */
fun Any?.toJsonString(): String = Gson().toJson(this)
