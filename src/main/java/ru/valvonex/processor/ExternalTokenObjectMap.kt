/*
 * Maps ExternalToken, which holds the two strings token1 and token2, between JSON, a Parcel and
 * value operations. JSON fields are matched one name per read call, and the parcel carries token1
 * then token2. clone, equals, hashCode and toString all use the same two fields, in the same shape
 * as ExternalTokenDetailsObjectMap but with different names.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.auth.ExternalToken

public class ExternalTokenObjectMap : ObjectMap<ExternalToken> {

    override fun getCurrentVersion(): Int {
        return -185892020
    }

    override fun getFieldsParameter(): String {
        // Names the two JSON keys that read accepts.
        return "token1,token2"
    }

    override fun create(): ExternalToken {
        return ExternalToken()
    }

    /**
     * Copies both references into a fresh instance from create. Strings are immutable, so neither
     * object can change the other's tokens through them.
     */
    override fun clone(source: ExternalToken): ExternalToken {
        val result = create()
        result.token1 = source.token1
        result.token2 = source.token2
        return result
    }

    override fun createArray(count: Int): Array<ExternalToken?> {
        return arrayOfNulls(count)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ExternalToken, json: JsonParser, source: JsonNode?) =
        when (fieldName) {
                "token1" -> {
// Interning removes duplicates among equal token strings, and a JSON null yields null.
obj.token1 = json.valueAsString?.intern()
true
}
"token2" -> {
obj.token2 = json.valueAsString?.intern()
true
}
else -> {
    false
}
}

    override fun read(obj: ExternalToken, parcel: Parcel) {
// Fields come back in the order write puts them: token1, then token2.
obj.token1 = parcel.readString()?.intern()
obj.token2 = parcel.readString()?.intern()
}

    override fun write(obj: ExternalToken, parcel: Parcel) {
parcel.writeString(obj.token1)
parcel.writeString(obj.token2)
}

    override fun equals(obj1: ExternalToken, obj2: ExternalToken): Boolean =
            (
obj1.token1 == obj2.token1 && 
                            obj1.token2 == obj2.token2
)

    override fun hashCode(obj: ExternalToken): Int {
        var result = 1
        result = 31 * result + if (
obj.token1 != null
) obj.token1.hashCode() else 0
// Null tokens add 0, so with both tokens null the result is 961. Equal token pairs always give
// equal hashes, as equals requires.
result = 31 * result + if (
obj.token2 != null
) obj.token2.hashCode() else 0
return result
}

    /**
     * A null token appears as the text null, because string concatenation converts it that way.
     */
    override fun toString(obj: ExternalToken): String =
            "{ _class_=ru.valvonex.models.auth.ExternalToken, " + 
                            "token1=" + obj.token1 + ", " + 
                            "token2=" + obj.token2 + " }"
}
