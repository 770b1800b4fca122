package ru.telvolin.mtstv.huawei.api

/** The backend addresses and client ids this build talks to. */
interface HuaweiBuildConfigProvider {
    /** The device type the IPTV backend knows this app as. */
    val deviceType: String

    val baseVpsUrl: String

    /** The WebSSO host, without scheme. */
    val baseWebSsoUrl: String

    val baseWebSsoClientId: String

    val baseMgwUrl: String
}
