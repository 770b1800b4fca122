package ru.elsavo.common_api.entity.channel

/**
 * Playbill versions per channel id, one per day, to tell which cached days are out of date.
 */
data class ChannelPlaybillVersions(val channelVersionMap: Map<String, List<DayPlaybillVersion>>) {
    /**
     * Pairs one day key with that day's version string; outer class holds nothing else.
     */
    data class DayPlaybillVersion(val dateKey: String, val version: String)
}
