package ru.telvolin.radio.network.models

import com.google.gson.annotations.SerializedName

/** The rotor service's envelope: the payload of every answer stands under "result". */
class RotorResponse<T>(@SerializedName("result") val result: T)
