package ru.elsavo.huawei_api.z_huawei_temp.data.api.entity.lock

import com.google.gson.annotations.SerializedName
import ru.telvolin.mtstv.huawei.api.data.entity.RequestResult
import ru.telvolin.mtstv.huawei.api.data.entity.channels.Genre
import ru.telvolin.mtstv.huawei.api.data.entity.base.Playbill
import ru.telvolin.mtstv.huawei.api.data.entity.base.Subject
import ru.telvolin.mtstv.huawei.api.data.entity.base.Vod

/**
 * User lock list.
 */
data class GetLocksResponse(

    /** Request result. */
    val result: RequestResult,

    /** Number of locks that meet the query conditions currently. */
    val total: Int,

    /** Current version of lock data. */
    val version: String?,

    /** List of locks. */
    val locks: List<LockItem>?

) {

    /**
     * Every payload field is nullable, and Gson leaves any key missing from the JSON as null, so
     * callers must null-check whichever field they read. The VOD and VAS keys are upper-case in
     * the JSON, hence the explicit name mappings.
     */
    data class LockItem(

        /** Lock type. */
        val lockType: LockType,

        /** Lock information of Video on Demand (VOD) items. */
        @SerializedName("VOD")
        val vod: Vod?,

        /** Lock information of a channel. */
        val channel: Playbill.Channel?,

        /** Information of a VOD product. */
        val subject: Subject?,

        /** Catch-up TV program information. */
        val playbill: Playbill?,

        /** Type information. */
        val genre: Genre?,

        /** Series locking information. */
        val lockSeries: LockSeries?,

        /** VAS information. */
        @SerializedName("VAS")
        val vas: Any?

    ) {

        /**
         * The JSON key is upper-case "ID", so it is mapped to id. Either field may be null.
         */
        data class LockSeries(

            /** Series program ID. */
            @SerializedName("ID")
            val id: String?,

            /** Series program name */
            val name: String?

        )

    }

}
