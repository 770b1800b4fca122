package ru.elsavo.huawei_api.mgw.data

/**
 * The pages an app build can show in its top menu; each app names them in its own implementation
 * (the TV launcher: TvAppPagesProvider).
 */
interface AppSupportedPagesProvider
