/*
 * Models one WebSSO step and works on its callbacks: getCaptcha builds on the messages that
 * findMessageTypeValue collects, and setValue writes into a callback's input in place.
 */
package ru.telvolin.mtstv.websso.network.models

import com.google.gson.Gson

data class WebSSOResponse(
    val authId: String,
    val template: String,
    val stage: String,
    val header: String,
    val infoText: List<String>,
    val callbacks: List<Callback>
) {
    fun findMessageTypeValue(): ArrayList<Any?> {
        val list: ArrayList<Any?> = arrayListOf()
        callbacks.forEach {
            // Only text-output callbacks with messageType "0" count, and a matching callback that
            // has no message parameter adds nothing.
            if (it.type == CallBackType.TEXT_OUTPUT_CALLBACK && it.output?.firstOrNull { parameter -> parameter.name == "messageType" && parameter.value == "0" } != null) {
                val message = it.output?.firstOrNull { parameter -> parameter.name == "message" }?.value
                message?.let { value -> list.add(value) }
            }
        }
        return list
    }

    fun getCaptcha(gson: Gson): Pair<Int?, String> {
        val list = findMessageTypeValue()
        // Needs at least two collected messages: the second is parsed as JSON for the remaining
        // tries, and the first is returned as text.
        val remaining = gson.fromJson(list[1].toString(), WebSSORemaining::class.java)
        return Pair(remaining.remainingTries, list.first().toString())
    }

    fun setValue(type: CallBackType, value: Any) {
        callbacks.firstOrNull { it.type == type }?.input?.firstOrNull()?.value = value
    }
}
