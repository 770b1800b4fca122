package ru.elsavo.huawei_api.z_huawei_temp.data.repo

/** The password the Huawei login of this device sends with its account. */
interface PasswordProvider {
    fun getPassword(): String
}
