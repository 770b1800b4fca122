/*
 * Lets Gson build a PaymentToolsType from a JSON string value by passing the raw text to
 * PaymentToolsType.fromString, ignoring the type and context arguments.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_api.api.network.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.models.PaymentToolsType
import java.lang.reflect.Type

/**
 * MTS.PAYMENT
 * Десериализатор для преобразования строки в [PaymentToolsType]
 */
class StringToPaymentToolTypeDeserializer : JsonDeserializer<PaymentToolsType> {
    /**
     * A null element passes null to fromString, while an object element makes asString throw
     * before fromString runs.
     */
    override fun deserialize(json: JsonElement?,type: Type?, context: JsonDeserializationContext?): PaymentToolsType = PaymentToolsType.fromString(json?.asString)
}
