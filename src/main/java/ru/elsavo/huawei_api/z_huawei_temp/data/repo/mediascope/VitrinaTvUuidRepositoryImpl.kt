package ru.elsavo.huawei_api.z_huawei_temp.data.repo.mediascope

import android.content.SharedPreferences

/** Keeps the VitrinaTV id in its own preferences file, so it outlives sign-outs. */
class VitrinaTvUuidRepositoryImpl(
    private val prefs: SharedPreferences,
) : VitrinaTvUuidRepository {

    override fun getUuid(): String? = prefs.getString(KEY_UUID, null)

    override fun saveUuid(uuid: String) {
        prefs.edit().putString(KEY_UUID, uuid).apply()
    }

    private companion object {
        const val KEY_UUID = "vitrina_tv_uuid"
    }
}
