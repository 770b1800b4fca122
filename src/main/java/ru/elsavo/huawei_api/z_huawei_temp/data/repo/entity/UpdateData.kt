package ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity

/**
 * The versions of the user's personal data the platform reports in each heartbeat; a version that
 * changed tells which data to load again. A null value means the platform did not send it.
 */
data class UpdateData(
    val favoritesVersion: String? = null,
    val lockVersion: String? = null,
    val channelStaticDataVersion: String? = null,
    val subscriberVersion: String? = null,
    val userFilter: String? = null,
    val userVODListFilter: String? = null,
    val bookmarkVersion: String? = null,
    val userPlaybillListFilter: String? = null,
    val userPlaybillDetailFilter: String? = null,
    val remindersVersion: String? = null,
    val profilesVersion: String? = null,
)
