package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import ru.telvolin.mtstv.huawei.api.data.entity.base.Chapter

/**
 * Sets [PlayVodEntityWithChapters.chapters] to the joined chapters: the entity's own ones
 * when [isNeedChaptersRequestWithExperiment] is set, otherwise the given [chapters].
 * */
internal class JoinedChaptersUpdater(
  private val isNeedChaptersRequestWithExperiment: Boolean,
  private val chapters: List<Chapter>?,
) : (PlayVodEntityWithChapters) -> Unit {

  override fun invoke(entity: PlayVodEntityWithChapters) {
    // This always overwrites entity.chapters. With the flag set, the entity's own chapters are
    // joined, and null is treated as empty, so the result is never null.
    entity.chapters = if (isNeedChaptersRequestWithExperiment) {
      val entityChapters = entity.chapters ?: emptyList()
      entityChapters.join()
    } else {
      // Without the flag, a null chapters list makes entity.chapters null.
      chapters?.join()
    }
  }
}
