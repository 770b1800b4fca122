package ru.telvolin.mtstv.huawei.api.data

/**
 * The set-top box facts the STB and DVB registration use cases are built with (ZeroTouchLogin,
 * DvbRegisterUseCaseImpl). Neither reads a member of it yet.
 */
interface StbRegisterInfoProvider
