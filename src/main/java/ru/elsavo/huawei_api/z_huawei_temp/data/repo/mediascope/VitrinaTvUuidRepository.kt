package ru.elsavo.huawei_api.z_huawei_temp.data.repo.mediascope

/** The installation's anonymous id for VitrinaTV (MediaScope) measurement. */
interface VitrinaTvUuidRepository {
    /** The stored id; null before one was saved. */
    fun getUuid(): String?

    fun saveUuid(uuid: String)
}
