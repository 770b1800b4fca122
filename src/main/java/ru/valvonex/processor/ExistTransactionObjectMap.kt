/*
 * Maps ExistTransaction, whose only field is the string psTransactionId, between JSON, a Parcel
 * and plain object operations. JSON input arrives one field name at a time through read, and the
 * parcel layout is a single string. equals, hashCode, toString and clone all work off that same
 * one field.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.billing.ExistTransaction

public class ExistTransactionObjectMap : ObjectMap<ExistTransaction> {

    override fun getCurrentVersion(): Int {
        return 366142910
    }

    override fun getFieldsParameter(): String {
        // Names the one JSON key that read below recognizes.
        return "ps_transaction_id"
    }

    override fun create(): ExistTransaction {
        return ExistTransaction()
    }

    override fun clone(source: ExistTransaction): ExistTransaction {
        val result = create()
        result.psTransactionId = source.psTransactionId
        return result
    }

    override fun createArray(count: Int): Array<ExistTransaction?> {
        return arrayOfNulls(count)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ExistTransaction, json: JsonParser, source: JsonNode?) =
            if (
"ps_transaction_id" == fieldName
            ) {
// A JSON null stays null through the ?. call, and non-null ids are interned so equal ids share one
// String instance.
obj.psTransactionId = json.valueAsString?.intern()
true
}
else {
                false
            }

    override fun read(obj: ExistTransaction, parcel: Parcel) {
// Must stay in step with write, because the parcel holds just this one string.
obj.psTransactionId = parcel.readString()?.intern()
}

    override fun write(obj: ExistTransaction, parcel: Parcel) {
parcel.writeString(obj.psTransactionId)
}

    override fun equals(obj1: ExistTransaction, obj2: ExistTransaction): Boolean =
            (
obj1.psTransactionId == obj2.psTransactionId
)

    override fun hashCode(obj: ExistTransaction): Int {
        var result = 1
        // A null id contributes 0, so its hash is 31*1+0 = 31. Equal ids give equal hashes, which
        // matches equals.
        result = 31 * result + if (
obj.psTransactionId != null
) obj.psTransactionId.hashCode() else 0
return result
}

    override fun toString(obj: ExistTransaction): String =
            "{ _class_=ru.valvonex.models.billing.ExistTransaction, " + 
                            "psTransactionId=" + obj.psTransactionId + " }"
}
