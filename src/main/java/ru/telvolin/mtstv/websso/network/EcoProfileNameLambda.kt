package ru.telvolin.mtstv.websso.network

import kotlin.jvm.internal.Lambda
import ru.telvolin.mtstv.websso.network.models.EditEcoProfileResponse

// classId 0 maps a response to its description, any other id to its picture
internal class EcoProfileNameLambda(private val classId: Int) : Lambda<Any?>(1),
    Function1<Any?, Any?> {

    /**
     * Anything that is not an EditEcoProfileResponse throws ClassCastException. A null field
     * becomes an empty string, never null.
     */
    override fun invoke(pojo: Any?): Any? {
        val response = pojo as EditEcoProfileResponse
        return when (classId) {
            0 -> response.description ?: ""
            else -> response.picture ?: ""
        }
    }

    companion object {
        val INSTANCE = EcoProfileNameLambda(0)
        val INSTANCE1 = EcoProfileNameLambda(1)
    }
}
