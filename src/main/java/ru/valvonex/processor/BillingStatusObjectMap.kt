/*
 * Maps BillingStatus objects to and from a Parcel and JSON, and gives them value-style clone,
 * equals, hashCode and toString over the two enum fields, bonus and status. The parcel carries no
 * field names, so write and read must handle bonus before status. JSON reading works differently:
 * it dispatches by key, one field per call.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.BillingBonusStatus
import ru.valvonex.models.billing.BillingObjectStatus
import ru.valvonex.models.billing.BillingStatus

class BillingStatusObjectMap : ObjectMap<BillingStatus> {
    override fun clone(source: BillingStatus): BillingStatus {
        val billingStatus = create()
        billingStatus.bonus = source.bonus
        billingStatus.status = source.status
        return billingStatus
    }

    override fun create(): BillingStatus {
        return BillingStatus()
    }

    override fun createArray(count: Int): Array<BillingStatus?> {
        return arrayOfNulls<BillingStatus>(count)
    }

    override fun equals(obj1: BillingStatus, obj2: BillingStatus): Boolean {
        // Both fields must match. status is compared only once bonus is equal, so a bonus mismatch
        // returns false straight away.
        if (if (obj1.bonus == obj2.bonus) (obj1.status == obj2.status) else false) {
            return true
        } else {
            return false
        }
    }

    override fun getCurrentVersion(): Int {
        return 1543666702
    }

    override fun getFieldsParameter(): String {
        return "bonus,status"
    }

    override fun hashCode(obj: BillingStatus): Int {
        // This is the usual 31-multiplier hash, with null counting as 0. With both fields null,
        // the result is (31 + 0) * 31 + 0 = 961.
        return (((31 + (if (obj.bonus == null)
            0
        else
            obj.bonus.hashCode())) * 31) + (if (obj.status == null)
            0
        else
            obj.status.hashCode()))
    }

    override fun read(obj: BillingStatus, parcel: Parcel) {
        obj.bonus = Serializer.readEnum(parcel, BillingBonusStatus::class.java)
        obj.status = Serializer.readEnum(parcel, BillingObjectStatus::class.java)
    }

    override fun read(
        fieldName: String,
        obj: BillingStatus,
        json: JsonParser,
        source: JsonNode?,
    ): Boolean {
        // Handles one JSON key per call by reading the current token as text and turning it into
        // the matching enum. Any other key returns false and leaves obj unchanged.
        when (fieldName) {
            "bonus" -> {
                val buffer = json.getValueAsString()
                obj.bonus = JacksonJsoner.readEnum(buffer, BillingBonusStatus::class.java)
                return true
            }

            "status" -> {
                val buffer = json.getValueAsString()
                obj.status = JacksonJsoner.readEnum(buffer, BillingObjectStatus::class.java)
                return true
            }
        }
        return false
    }

    override fun toString(obj: BillingStatus): String {
        return "{ _class_=ru.valvonex.models.billing.BillingStatus, bonus=" +
                obj.bonus + ", status=" +
                obj.status + " }"
    }

    /**
     * The order must mirror the parcel read above: bonus first, then status.
     */
    override fun write(obj: BillingStatus, parcel: Parcel) {
        Serializer.writeEnum(parcel, obj.bonus)
        Serializer.writeEnum(parcel, obj.status)
    }
}
