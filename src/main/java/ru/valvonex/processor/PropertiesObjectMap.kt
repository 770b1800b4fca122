/*
 * Adapts the Properties model to the ObjectMap contract: copying, field-by-field equality and
 * hashing, a readable text dump, binary transfer through a Parcel, and JSON parsing one field at a
 * time. The Parcel write and read methods walk the twelve fields in one fixed order, so data
 * written by write can only be decoded by a read that uses the same sequence. Adding, removing or
 * reordering a field therefore means changing both methods together, and also equals and hashCode.
 * The JSON reader is called once per field name, and getFieldsParameter returns exactly the names
 * it accepts. Strings taken from either the Parcel or JSON are interned before they are stored.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.user.Properties

/**
 * The constructor is internal, so instances can only be created from inside this module.
 */
class PropertiesObjectMap internal constructor() :
    ObjectMap<Properties> {
    /**
     * Builds a fresh instance through create() and assigns each field across. Strings are
     * immutable, so the copy shares the same String references. onboarding_passed is the only
     * field passed through Copier.cloneObject, using the boxed Boolean class token.
     */
    public override fun clone(source: Properties): Properties {
        val r: Properties = create()
        r.age_restriction_id = source.age_restriction_id
        r.agreed_contacts_transfer = source.agreed_contacts_transfer
        r.agreed_contacts_transfer_email = source.agreed_contacts_transfer_email
        r.agreed_contacts_transfer_msisdn = source.agreed_contacts_transfer_msisdn
        r.agreed_gdpr = source.agreed_gdpr
        r.agreed_mts_tv_channels = source.agreed_mts_tv_channels
        r.is_buyer = source.is_buyer
        r.is_personalizable = source.is_personalizable
        r.is_trial_available = source.is_trial_available
        r.month_of_birth = source.month_of_birth
        r.onboarding_passed = Copier.cloneObject(source.onboarding_passed, Boolean::class.javaObjectType)
        r.year_of_birth = source.year_of_birth
        return r
    }

    public override fun create(): Properties {
        return Properties()
    }

    /**
     * Returns an array of count slots that are all null; the caller fills them.
     */
    public override fun createArray(count: Int): Array<Properties?> {
        return arrayOfNulls<Properties>(count)
    }

    /**
     * Compares all twelve fields. The two contact strings and onboarding_passed are nullable, so
     * they use Objects.equals: two nulls count as equal and a null never throws. Any field added
     * here must also be folded into hashCode, or equal objects could hash differently.
     */
    public override fun equals(obj1: Properties, obj2: Properties): Boolean {
        return obj1.age_restriction_id == obj2.age_restriction_id &&
                (obj1.agreed_contacts_transfer == obj2.agreed_contacts_transfer) &&
                java.util.Objects.equals(obj1.agreed_contacts_transfer_email, obj2.agreed_contacts_transfer_email) &&
                java.util.Objects.equals(obj1.agreed_contacts_transfer_msisdn, obj2.agreed_contacts_transfer_msisdn) &&
                (obj1.agreed_gdpr == obj2.agreed_gdpr) &&
                (obj1.agreed_mts_tv_channels == obj2.agreed_mts_tv_channels) &&
                (obj1.is_buyer == obj2.is_buyer) &&
                (obj1.is_personalizable == obj2.is_personalizable) &&
                (obj1.is_trial_available == obj2.is_trial_available) &&
                obj1.month_of_birth == obj2.month_of_birth &&
                java.util.Objects.equals(
                    obj1.onboarding_passed,
                    obj2.onboarding_passed
                ) && obj1.year_of_birth == obj2.year_of_birth
    }

    /**
     * Folds fields in the same order as equals, using the 31-multiplier scheme. Int fields are
     * added as they are, and overflow wraps silently. Example: with every int 0, every flag false
     * and every nullable field null, the first two steps give 1*31+0 = 31 and 31*31+1237 = 2198.
     */
    public override fun hashCode(obj: Properties): Int {
        var result = 1
        result = result * 31 + obj.age_restriction_id
        // 1231 and 1237 are the values java.lang.Boolean.hashCode returns for true and false, so
        // each flag hashes the way a boxed Boolean would.
        result = result * 31 + (if (obj.agreed_contacts_transfer) 1231 else 1237)
        // A null string contributes 0. This keeps the hash consistent with Objects.equals, which
        // treats two nulls as equal.
        result =
            result * 31 + (if (obj.agreed_contacts_transfer_email != null) obj.agreed_contacts_transfer_email.hashCode() else 0)
        result =
            result * 31 + (if (obj.agreed_contacts_transfer_msisdn != null) obj.agreed_contacts_transfer_msisdn.hashCode() else 0)
        result = result * 31 + (if (obj.agreed_gdpr) 1231 else 1237)
        result = result * 31 + (if (obj.agreed_mts_tv_channels) 1231 else 1237)
        result = result * 31 + (if (obj.is_buyer) 1231 else 1237)
        result = result * 31 + (if (obj.is_personalizable) 1231 else 1237)
        result = result * 31 + (if (obj.is_trial_available) 1231 else 1237)
        result = result * 31 + obj.month_of_birth
        result =
            result * 31 + (if (obj.onboarding_passed != null) obj.onboarding_passed.hashCode() else 0)
        result = result * 31 + obj.year_of_birth
        return result
    }

    /**
     * Consumes values in exactly the order write emits them. Each readInt, readString or
     * readBoolean takes the next value, so one mismatch shifts every later field.
     */
    public override fun read(obj: Properties, parcel: Parcel) {
        obj.age_restriction_id = parcel.readInt()
        obj.agreed_contacts_transfer = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        var tmp_agreed_contacts_transfer_email: String? = parcel.readString()
        // Interning lets identical strings decoded from many parcels share one instance. A null
        // string is kept as null, because intern cannot be called on it.
        if (tmp_agreed_contacts_transfer_email != null) tmp_agreed_contacts_transfer_email =
            tmp_agreed_contacts_transfer_email.intern()
        obj.agreed_contacts_transfer_email = tmp_agreed_contacts_transfer_email
        var tmp_agreed_contacts_transfer_msisdn: String? = parcel.readString()
        if (tmp_agreed_contacts_transfer_msisdn != null) tmp_agreed_contacts_transfer_msisdn =
            tmp_agreed_contacts_transfer_msisdn.intern()
        obj.agreed_contacts_transfer_msisdn = tmp_agreed_contacts_transfer_msisdn
        obj.agreed_gdpr = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.agreed_mts_tv_channels = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.is_buyer = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.is_personalizable = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.is_trial_available = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.month_of_birth = parcel.readInt()
        // onboarding_passed is the one nullable flag. It goes through the generic Serializer.read
        // with the boxed Boolean class, while the non-null flags use readBoolean.
        obj.onboarding_passed =
            ru.valvonex.mapping.Serializer.read(parcel, Boolean::class.javaObjectType)
        obj.year_of_birth = parcel.readInt()
    }

    /**
     * Produces a single line such as "{ _class_=ru.valvonex.models.user.Properties,
     * age_restriction_id=0, ..., year_of_birth=0 }". Fields appear in the same order as in the
     * other methods, and null strings print as "null".
     */
    public override fun toString(obj: Properties): String {
        val sb = StringBuilder()
        sb.append("{ ").append("_class_=")
            .append("ru.valvonex.models.user.Properties").append(", ")
        sb.append("age_restriction_id=").append(obj.age_restriction_id).append(", ")
        sb.append("agreed_contacts_transfer=").append(obj.agreed_contacts_transfer).append(", ")
        sb.append("agreed_contacts_transfer_email=").append(obj.agreed_contacts_transfer_email)
            .append(", ")
        sb.append("agreed_contacts_transfer_msisdn=").append(obj.agreed_contacts_transfer_msisdn)
            .append(", ")
        sb.append("agreed_gdpr=").append(obj.agreed_gdpr).append(", ")
        sb.append("agreed_mts_tv_channels=").append(obj.agreed_mts_tv_channels).append(", ")
        sb.append("is_buyer=").append(obj.is_buyer).append(", ")
        sb.append("is_personalizable=").append(obj.is_personalizable).append(", ")
        sb.append("is_trial_available=").append(obj.is_trial_available).append(", ")
        sb.append("month_of_birth=").append(obj.month_of_birth).append(", ")
        // Objects.toString renders a null onboarding_passed as "null".
        sb.append("onboarding_passed=")
            .append(java.util.Objects.toString(obj.onboarding_passed)).append(", ")
        sb.append("year_of_birth=").append(obj.year_of_birth)
        sb.append(" }")
        return sb.toString()
    }

    /**
     * Emits the twelve fields in the order read consumes them. Strings go through writeString,
     * which read pairs with readString.
     */
    public override fun write(obj: Properties, parcel: Parcel) {
        parcel.writeInt(obj.age_restriction_id)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.agreed_contacts_transfer)
        parcel.writeString(obj.agreed_contacts_transfer_email)
        parcel.writeString(obj.agreed_contacts_transfer_msisdn)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.agreed_gdpr)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.agreed_mts_tv_channels)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.is_buyer)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.is_personalizable)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.is_trial_available)
        parcel.writeInt(obj.month_of_birth)
        // Uses the same boxed Boolean class token that read passes to Serializer.read, so the
        // nullable value round-trips through the matching generic pair.
        ru.valvonex.mapping.Serializer.write(
            parcel,
            obj.onboarding_passed,
            Boolean::class.javaObjectType
        )
        parcel.writeInt(obj.year_of_birth)
    }

    /**
     * Handles one JSON field whose name the caller has already taken, reading the value at the
     * parser's current token. Returns true when the name is known and the value has been stored
     * into obj, and false otherwise. source is only used by the onboarding_passed branch.
     */
    @Throws(java.io.IOException::class)
    public override fun read(
        fieldName: String,
        obj: Properties,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        when (fieldName) {
            "age_restriction_id" -> {
                obj.age_restriction_id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "agreed_contacts_transfer" -> {
                obj.agreed_contacts_transfer = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "agreed_contacts_transfer_email" -> {
                // valueAsString returns null for a JSON null or for a non-scalar token; the field
                // is then set to null and nothing is interned.
                var tmp: String? = json.valueAsString
                if (tmp != null) tmp = tmp.intern()
                obj.agreed_contacts_transfer_email = tmp
                return true
            }

            "agreed_contacts_transfer_msisdn" -> {
                var tmp: String? = json.valueAsString
                if (tmp != null) tmp = tmp.intern()
                obj.agreed_contacts_transfer_msisdn = tmp
                return true
            }

            "agreed_gdpr" -> {
                obj.agreed_gdpr = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "agreed_mts_tvchannels" -> {
                // The JSON key is agreed_mts_tvchannels, with no underscore before channels, while
                // the model field is agreed_mts_tv_channels. getFieldsParameter lists the same
                // JSON spelling.
                obj.agreed_mts_tv_channels = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "is_buyer" -> {
                obj.is_buyer = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "is_personalizable" -> {
                obj.is_personalizable = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "is_trial_available" -> {
                obj.is_trial_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }

            "month_of_birth" -> {
                obj.month_of_birth = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "onboarding_passed" -> {
                // This is the only branch that goes through the generic readObject. It passes the
                // source node together with the boxed Boolean class, matching the nullable type of
                // the field.
                obj.onboarding_passed = JacksonJsoner.readObject(
                    json,
                    source,
                    Boolean::class.javaObjectType
                )
                return true
            }

            "year_of_birth" -> {
                obj.year_of_birth = JacksonJsoner.tryParseInteger(json)
                return true
            }

            else -> {
                // An unknown name leaves obj untouched.
                return false
            }
        }
    }

    /**
     * Returns the twelve JSON names accepted by read as one comma-separated string, in the same
     * order as the when branches. Any key added to read must also be added here.
     */
    public override fun getFieldsParameter(): String? {
        return "age_restriction_id,agreed_contacts_transfer,agreed_contacts_transfer_email,agreed_contacts_transfer_msisdn,agreed_gdpr,agreed_mts_tvchannels,is_buyer,is_personalizable,is_trial_available,month_of_birth,onboarding_passed,year_of_birth"
    }

    public override fun getCurrentVersion(): Int {
        return -420437216
    }
}
