/*
 * Builds the playback URL from a VOD's stream options and stores it on the paired entity.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import ru.elsavo.huawei_api.cinema.start.model.StreamOptionsResponse
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.report.PlayVodEntity

internal class StartPlayEntityMapper(
  private val localCode: String,
  private val playVodUseCase: HuaweiPlayVodUseCase,
) : (Pair<PlayVodEntity, StreamOptionsResponse>) -> PlayVodEntity {

  override fun invoke(it: Pair<PlayVodEntity, StreamOptionsResponse>): PlayVodEntity {

    // Uses the last playlist and its first item whose lang equals localCode, ignoring case. Any
    // missing link gives an empty path.
    val dash: String =
      it.second.playlists?.lastOrNull()?.items?.find { it.lang.equals(localCode, true) }?.sources?.dash ?: ""

    // A null authParams puts the text null into all three query values.
    val fullUrl = playVodUseCase.startRepo.baseUrl + dash +
        "?device_id=${playVodUseCase.startRepo.authParams?.userId}&" +
        "auth_token=${playVodUseCase.startRepo.authParams?.authToken}&" +
        "apikey=${playVodUseCase.startRepo.authParams?.apiKey}"

    // Mutates and returns the entity from the pair, not a new one.
    return it.first.apply { this.playURL = fullUrl }
  }
}
