/*
 * Enumerates the app kinds a user agent can name, ending with UnknownAndroidTV.
 */
package ru.telvolin.feature_smart_player_impl.feature

enum class UserAgentAppType { ATVAPP, OTTSTB, IPTV, DVBC, DVBS, UnknownAndroidTV }
