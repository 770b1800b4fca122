package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.mediascope

/** The installation's anonymous VitrinaTV id (the UID of MediaScope reports). */
interface VitrinaTvUuidProviderUseCase {
    fun getUuid(): String
}
