package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.report.PlayVodEntity

/**
 * Wraps a [PlayVodEntity] into a [PlayVodEntityWithChapters] without chapters
 */
internal object PlayEntityWithChaptersMapper : (PlayVodEntity) -> PlayVodEntityWithChapters {
  /**
   * Only the entity is passed. Chapters are left to the PlayVodEntityWithChapters constructor, and
   * JoinedChaptersUpdater can set them.
   */
  override fun invoke(it: PlayVodEntity): PlayVodEntityWithChapters = PlayVodEntityWithChapters(it)
}
