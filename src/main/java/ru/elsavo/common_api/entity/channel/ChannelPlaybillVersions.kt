package ru.elsavo.common_api.entity.channel

class ChannelPlaybillVersions {
    /**
     * Pairs one day key with that day's version string; outer class holds nothing else.
     */
    data class DayPlaybillVersion(val dateKey: String, val version: String)
}
