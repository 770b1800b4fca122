/*
 * Holds one program listing as received from the platform, with every field nullable. The CUTV
 * status, the is-flags and the reminder are private, so only this class can read them. Data-class
 * equality, hashCode and copy still include them, so two listings that differ only in reminder are
 * unequal.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.channels

import ru.telvolin.mtstv.huawei.api.data.entity.base.PictureForUI
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter
import ru.telvolin.mtstv.reminder.api.Reminder

/**
 *  Входные данные от хуавей
 */
data class PlaybillLite(
    private val CUTVStatus: String?,
    val ID: String?,
    val channelID: String?,
    val endTime: Long?,
    private val isCPVR: String?,
    private val isCUTV: String?,
    private val isFillProgram: String?,
    private val isNPVR: String?,
    val name: String?,
    val picture: PictureForUI?,
    val rating: Rating?,
    val startTime: Long?,
    private var reminder: Reminder? = null,
    /** Extra program data the platform sends: genreName, year, programCode, contentLink, programDesc. */
    val customFields: List<NamedParameter>? = null,
) {
    companion object {
        /**
         * Nested in the companion, so outside code names it PlaybillLite.Companion.Type.
         */
        enum class Type {
            CATCHUP, LIVE, FUTURE
        }

        const val gRating = "G"
    }
}
