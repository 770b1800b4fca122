/*
 * Groups a channel's encryption flag with three nullable protection-setting strings.
 */
package ru.telvolin.epg_domain.model

data class ChannelEncrypt(
    val CGMSA: String?,
    val isEncrypted: Boolean,
    val hdcpEnable: String?,
    val macrovision: String?
)
