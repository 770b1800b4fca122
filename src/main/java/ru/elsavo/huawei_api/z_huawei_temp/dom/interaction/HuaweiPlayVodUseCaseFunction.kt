/*
 * Adapts a Kotlin Function1 to an RxJava Function: apply hands each element and the stored
 * function to a static method chosen by classId and returns that method's result. This table is
 * separate from the apply table in HuaweiPlayVodUseCaseConsumer, so the same classId reaches
 * different methods in the two classes. For example, 0 is a HuaweiPlayVodUseCase method here but a
 * HuaweiAuthUseCaseImpl method there.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.functions.Function

import kotlin.jvm.functions.Function1

/**
 * Shared [Function] that forwards to the use case lambda selected by [classId].
 */
public class HuaweiPlayVodUseCaseFunction(
  private val `function`: Function1<Any, Any>,
  private val classId: Int,
) : Function<Any, Any> {
  /**
   * The branch is fixed by the constructor's classId. The result passes through unchanged, and any
   * exception thrown by the chosen method propagates out of apply.
   */
  public override fun apply(t: Any): Any = when (classId) {
    // 0 and 12 to 20 all go to HuaweiPlayVodUseCase, each to a different method.
    0 -> HuaweiPlayVodUseCase.`$r8$lambda$g_rfSUFB_4OH_Xy1odN0941DuG4`(t, `function`)
    // 1 is the bookmark case, and 2 to 5 are channel purchase methods.
    1 -> HuaweiBookmarkUseCaseImpl.`$r8$lambda$p_nKxBORTRMs_e3BHO30C1bCJ98`(t, `function`)
    2 -> HuaweiChannelPurchaseUseCaseImpl.`$r8$lambda$_NoFH_1BPifZg2_xS0NytcVUrKw`(t, `function`)
    3 -> HuaweiChannelPurchaseUseCaseImpl.`$r8$lambda$AulunWkl935N4YBzq3M2A3Cc4Jo`(t, `function`)
    4 -> HuaweiChannelPurchaseUseCaseImpl.`$r8$lambda$B7ytAByngHPPTCoe9KrjsgNdJ5Q`(t, `function`)
    5 -> HuaweiChannelPurchaseUseCaseImpl.`$r8$lambda$I_40ILISvZLCLTyY_fb50KHId8U`(t, `function`)
    // 6 to 8 reach the channel and product blocked-check use cases, and 9 to 11 reach
    // HuaweiPlayChannelUseCaseImpl.
    6 -> HuaweiCheckChannelIdBlockedUseCase.`$r8$lambda$IMSXA8hLDybNMR6k8oM63jvEHEU`(t, `function`)
    7 -> HuaweiCheckProductIdIsBlockedUseCase.`$r8$lambda$WSaO3hJPftVmkW1zGGH8tMpA6bc`(t, `function`)
    8 -> HuaweiCheckProductIdIsBlockedUseCase.`$r8$lambda$2nRaUykGCApjHPLjzwfPhf9dcIM`(t, `function`)
    9 -> HuaweiPlayChannelUseCaseImpl.`$r8$lambda$0d_McjDvDtRDojL0pCz_DF7VmOc`(t, `function`)
    10 -> HuaweiPlayChannelUseCaseImpl.`$r8$lambda$z8DYCwlWy0BHd5rfw94TV7j92QY`(t, `function`)
    11 -> HuaweiPlayChannelUseCaseImpl.`$r8$lambda$bUoXH_96msUb004QyUvmuNUiinw`(t, `function`)
    12 -> HuaweiPlayVodUseCase.`$r8$lambda$3puNozGnA8LWYR_y4q5olnGuBp4`(t, `function`)
    13 -> HuaweiPlayVodUseCase.`$r8$lambda$L6Q5oqlv7dtR8D6yMdMrnW785nI`(t, `function`)
    14 -> HuaweiPlayVodUseCase.`$r8$lambda$Q_U0BXYCJeHWhzQCyvvE6xFcmUE`(t, `function`)
    15 -> HuaweiPlayVodUseCase.`$r8$lambda$cXMn6M5hSXHLPakmGqcGcEbK48Q`(t, `function`)
    16 -> HuaweiPlayVodUseCase.`$r8$lambda$rN25Tl4Uq8LNzypfS7J_B3ggeDI`(t, `function`)
    17 -> HuaweiPlayVodUseCase.`$r8$lambda$KyuVK_4aiuc1rooJwtEvnoF3V0Q`(t, `function`)
    18 -> HuaweiPlayVodUseCase.`$r8$lambda$KbtiHoU4GMCVazzgLiOwWxeC7zA`(t, `function`)
    19 -> HuaweiPlayVodUseCase.`$r8$lambda$ER_PyRlfERmqwyogqJi3xQMhfDg`(t, `function`)
    20 -> HuaweiPlayVodUseCase.`$r8$lambda$Riq6In9sPm9GN3yMJML7uZrnvMg`(t, `function`)
    // 21 is the only series detail case. 22 to 28 and the else branch all go to
    // HuaweiVodDetailsUseCaseImpl.
    21 -> HuaweiSeriesDetailUseCaseImpl.`$r8$lambda$SOaxJ4bKitaWd3X0nGmoeWCQh0U`(t, `function`)
    22 -> HuaweiVodDetailsUseCaseImpl.`$r8$lambda$MpnM3_P5yo43OpCDJ99TvCf4v6w`(t, `function`)
    23 -> HuaweiVodDetailsUseCaseImpl.`$r8$lambda$JQEI_ayBoxO9ns46NTzn9EljnT0`(t, `function`)
    24 -> HuaweiVodDetailsUseCaseImpl.`$r8$lambda$KyWK_IVNVrs3dEz7Lica_iNuyZs`(t, `function`)
    25 -> HuaweiVodDetailsUseCaseImpl.`$r8$lambda$emuJdfXQSejR_FUdta5gmUO_zwE`(t, `function`)
    26 -> HuaweiVodDetailsUseCaseImpl.`$r8$lambda$8QayrGEL44YYtckrqhnODaKi6_Y`(t, `function`)
    27 -> HuaweiVodDetailsUseCaseImpl.`$r8$lambda$dYnP10tq8OPzIf9WAs8UI_qYF2k`(t, `function`)
    // A classId above 28 or below 0 takes the else branch instead of failing.
    28 -> HuaweiVodDetailsUseCaseImpl.`$r8$lambda$DTtWJNFOagClIQo5eEEWL85_K98`(t, `function`)
    else -> HuaweiVodDetailsUseCaseImpl.`$r8$lambda$UIJrXkUXD4a_rBuSvbDTokdgd4A`(t, `function`)
  }
}
