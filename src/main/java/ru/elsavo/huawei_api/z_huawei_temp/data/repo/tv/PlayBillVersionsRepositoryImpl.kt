package ru.elsavo.huawei_api.z_huawei_temp.data.repo.tv

import ru.elsavo.common_api.entity.channel.ChannelPlaybillVersions
import ru.telvolin.epg_domain.repository.PlayBillVersionsRepository

/** The platform's playbill versions (channel id -> day -> version) as the day entries the EPG cache compares. */
class PlayBillVersionsRepositoryImpl(
    private val playBillsRepo: PlayBillsRepoImpl,
) : PlayBillVersionsRepository {

    override suspend fun getPlaybillVersions(): Map<String, List<ChannelPlaybillVersions.DayPlaybillVersion>> =
        playBillsRepo.getPlaybillVersions().mapValues { (_, days) ->
            days.map { (date, version) -> ChannelPlaybillVersions.DayPlaybillVersion(date, version) }
        }
}
