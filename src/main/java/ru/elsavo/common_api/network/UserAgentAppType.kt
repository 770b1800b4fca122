/*
 * Names the app variants that UserAgentProvider writes into the User-Agent header, each holding
 * its header text.
 */
package ru.elsavo.common_api.network

enum class UserAgentAppType(val value: String) {
    AndroidTV("AndroidTV"),
    OTTLauncher("AndroidTVOTTLauncher"),
    IPTVLauncher("AndroidTVIPTVLauncher"),
    DVBCLauncher("AndroidTVDVBCLauncher"),
    DVBSLauncher("AndroidTVDVBSLauncher"),
    TVSETLauncher("AndroidTVTVSETLauncher"),
    ATV("UnknownAndroidTV")
}
