/*
 * Bundles update information with a flag marking the update as forced.
 */
package ru.telvolin.epg_domain.usecase

import ru.elsavo.common_api.entity.UpdateInfo

data class UpdateChannelsAndEpgParam(
	val updateInfo: UpdateInfo,
	val isForced: Boolean
)
