/*
 * Maps VerimatrixChallenge objects to and from JSON and Parcel form, and supplies value equality,
 * hashing, copying and a text form over the same seven fields. JSON is taken one field at a time
 * through read(fieldName, ...). The Parcel pair read/write handle every field in one fixed order,
 * and the two must share that order. Strings taken from either source are interned.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.user.VerimatrixChallenge

class VerimatrixChallengeObjectMap : ObjectMap<VerimatrixChallenge> {

    override fun getCurrentVersion(): Int {
        return 264060038
    }

    /**
     * The comma-separated list names six fields; xored is not among them, though the JSON reader
     * below still accepts it.
     */
    override fun getFieldsParameter(): String? {
        return "count,seed,sign,size,valid_thru,verimatrix_id"
    }

    override fun createArray(count: Int): Array<VerimatrixChallenge?> {
        return arrayOfNulls(count)
    }

    override fun create(): VerimatrixChallenge {
        return VerimatrixChallenge()
    }

    /**
     * Compares all seven fields, so two challenges differing only in xored are not equal.
     */
    override fun equals(obj1: VerimatrixChallenge, obj2: VerimatrixChallenge): Boolean {
        return obj1.count == obj2.count &&
                obj1.seed == obj2.seed &&
                obj1.sign == obj2.sign &&
                obj1.size == obj2.size &&
                obj1.valid_thru == obj2.valid_thru &&
                obj1.verimatrix_id == obj2.verimatrix_id &&
                obj1.xored == obj2.xored
    }

    /**
     * Folds the fields in the same order as equals with factor 31, starting from count + 31.
     * valid_thru is cut to its low 32 bits by toInt(), so 4294967297L and 1L add the same term.
     * xored adds 1231 for true and 1237 for false, and Int overflow simply wraps around.
     */
    override fun hashCode(obj: VerimatrixChallenge): Int {
        return ((((((obj.count + 31) * 31 +
                (if (obj.seed == null)
                    0 else obj.seed!!.hashCode())) * 31 +
                (if (obj.sign == null)
                    0 else obj.sign!!.hashCode())) * 31 +
                obj.size) * 31 +
                obj.valid_thru.toInt()) * 31 +
                (if (obj.verimatrix_id == null)
                    0 else obj.verimatrix_id!!.hashCode())) * 31 +
                (if (obj.xored)
                    1231
                else
                    1237)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: VerimatrixChallenge, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "verimatrix_id" -> {
                // When the parser gives no string value, as for a JSON null, the ?. skips intern()
                // and the field is set to null.
                obj.verimatrix_id = json.valueAsString?.intern()
                return true
            }
            "valid_thru" -> {
                obj.valid_thru = JacksonJsoner.tryParseLong(json)
                return true
            }
            "seed" -> {
                obj.seed = json.valueAsString?.intern()
                return true
            }
            "sign" -> {
                obj.sign = json.valueAsString?.intern()
                return true
            }
            "size" -> {
                obj.size = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "count" -> {
                obj.count = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "xored" -> {
                obj.xored = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Copies each field into a fresh instance from create(); the string fields end up sharing the
     * same references as source.
     */
    override fun clone(source: VerimatrixChallenge): VerimatrixChallenge {
        val cloneInstance = create()
        cloneInstance.count = source.count
        cloneInstance.seed = source.seed
        cloneInstance.sign = source.sign
        cloneInstance.size = source.size
        cloneInstance.valid_thru = source.valid_thru
        cloneInstance.verimatrix_id = source.verimatrix_id
        cloneInstance.xored = source.xored
        return cloneInstance
    }

    /**
     * Reads in exactly the order write() emits: count, seed, sign, size, valid_thru,
     * verimatrix_id, xored. Adding or moving a field in one method but not the other would shift
     * every later read onto the wrong data.
     */
    override fun read(obj: VerimatrixChallenge, parcel: Parcel) {
        obj.count = parcel.readInt()
        obj.seed = parcel.readString()?.intern()
        obj.sign = parcel.readString()?.intern()
        obj.size = parcel.readInt()
        obj.valid_thru = parcel.readLong()
        obj.verimatrix_id = parcel.readString()?.intern()
        obj.xored = Serializer.readBoolean(parcel)
    }

    override fun write(obj: VerimatrixChallenge, parcel: Parcel) {
        parcel.writeInt(obj.count)
        parcel.writeString(obj.seed)
        parcel.writeString(obj.sign)
        parcel.writeInt(obj.size)
        parcel.writeLong(obj.valid_thru)
        parcel.writeString(obj.verimatrix_id)
        Serializer.writeBoolean(parcel, obj.xored)
    }

    /**
     * Produces text such as { _class_=ru.valvonex.models.user.VerimatrixChallenge, count=2,
     * seed=null, ..., xored=false }, with null fields printed as null.
     */
    override fun toString(obj: VerimatrixChallenge): String {
        return (StringBuilder("{ _class_=ru.valvonex.models.user.VerimatrixChallenge")
                .append(", count=")
                .append(obj.count)
                .append(", seed=")
                .append(obj.seed)
                .append(", sign=")
                .append(obj.sign)
                .append(", size=")
                .append(obj.size)
                .append(", valid_thru=")
                .append(obj.valid_thru)
                .append(", verimatrix_id=")
                .append(obj.verimatrix_id)
                .append(", xored=")
                .append(obj.xored)
                .toString() + " }")
    }
}
