/*
 * Adapts a use case object to an RxJava Action: run casts target to the type chosen by classId and
 * passes it to that type's static lambda method.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.functions.Action

/**
 * Shared [Action] that runs the lambda selected by [classId] on [target].
 */
public class HuaweiPlayVodUseCaseAction(
  private val target: Any,
  private val classId: Int,
) : Action {
  /**
   * Any classId other than 0 or 1 takes the last branch, so target must then be a
   * HuaweiAuthUseCaseImpl or the cast throws.
   */
  public override fun run(): Unit = when (classId) {
    0 -> HuaweiPlayVodUseCase.`$r8$lambda$DR_yD8SXFUDq8x1CD4hZs7vnnmQ`(target as HuaweiPlayVodUseCase)
    1 -> ChannelReportSwitcher.`$r8$lambda$zSXpk85heEDrTQ_a1ybENqRNZss`(target as ChannelReportSwitcher)
    else -> HuaweiAuthUseCaseImpl.`$r8$lambda$p_c5tEMgYn_QKFp7ieHqkqYxH1A`(target as HuaweiAuthUseCaseImpl)
  }
}
