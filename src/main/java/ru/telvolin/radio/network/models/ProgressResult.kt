package ru.telvolin.radio.network.models

import com.google.gson.annotations.SerializedName

/** How far the personal station has learned the listener's taste, in percent. */
class ProgressResult(@SerializedName("progress") val progress: Int)
