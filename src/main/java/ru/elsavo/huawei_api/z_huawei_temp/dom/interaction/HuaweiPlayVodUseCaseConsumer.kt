/*
 * Lets one object act as either an RxJava Function or Consumer, handing each element to a static
 * method picked by classId. Both apply and accept pass the element together with the stored
 * function to that method. apply returns the method's result, while accept ignores it. The two
 * methods keep separate tables, so a classId names a different target depending on which interface
 * the caller uses: classId 5 through apply reaches a getAdjustedProductsWithPackageContent$1
 * method, but through accept a HuaweiAuthUseCaseImpl method. Values outside the listed cases fall
 * to the last branch of each table.
 */
package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import kotlin.jvm.functions.Function1

/**
 * Shared [Function] and [Consumer] that forwards to the use case lambda selected by [classId].
 */
public class HuaweiPlayVodUseCaseConsumer(
  private val `function`: Function1<Any, Any>,
  private val classId: Int,
) : Function<Any, Any>, Consumer<Any> {
  /**
   * classId is fixed at construction, so an instance takes the same branch for every element. The
   * chosen method's result is returned unchanged, and any exception it throws leaves apply, where
   * RxJava turns non-fatal ones into an error signal on the stream.
   */
  public override fun apply(t: Any): Any = when (classId) {
    // Branches 0 to 3 and 24 to 28 all reach HuaweiAuthUseCaseImpl or its authenticateUser$2
    // nested types.
    0 -> HuaweiAuthUseCaseImpl.`$r8$lambda$JxchQPyXeKNUe_orSloD_cPWCe4`(t, `function`)
    1 -> `HuaweiAuthUseCaseImpl$authenticateUser$2`.`$r8$lambda$9m8xnX3jAurfnukx09fyX9ykMO8`(t, `function`)
    2 -> `HuaweiAuthUseCaseImpl$authenticateUser$2`.`$r8$lambda$TuJy8eklPQccvFnHN2Cwz72TXW0`(t, `function`)
    3 -> `HuaweiAuthUseCaseImpl$authenticateUser$2$2`.`$r8$lambda$ARipi6rTuFf_BjzeGgPYC40_Jyg`(t, `function`)
    // Branches 4 to 13 all go to the same getAdjustedProductsWithPackageContent$1 type, so within
    // this range the index picks a different method, not a different owner.
    4 -> `HuaweiChannelPurchaseUseCaseImpl$getAdjustedProductsWithPackageContent$1`.`$r8$lambda$vZ9yOEYUQXRY_4mNqVtcm0M_unQ`(t, `function`)
    5 -> `HuaweiChannelPurchaseUseCaseImpl$getAdjustedProductsWithPackageContent$1`.`$r8$lambda$w942jYvSuZj4APjHgz_f4kjMdwU`(t, `function`)
    6 -> `HuaweiChannelPurchaseUseCaseImpl$getAdjustedProductsWithPackageContent$1`.`$r8$lambda$tsE29yR7KI1qF2seAhXiTGwWGaY`(t, `function`)
    7 -> `HuaweiChannelPurchaseUseCaseImpl$getAdjustedProductsWithPackageContent$1`.`$r8$lambda$TZqb0tDHXkJflOF9tWvBvRWubAg`(t, `function`)
    8 -> `HuaweiChannelPurchaseUseCaseImpl$getAdjustedProductsWithPackageContent$1`.`$r8$lambda$6MRGdrdElDnGkRqM5kfXZ6phGgM`(t, `function`)
    9 -> `HuaweiChannelPurchaseUseCaseImpl$getAdjustedProductsWithPackageContent$1`.`$r8$lambda$sik_RQz2gfTEWzhkhtlrsGvCFz0`(t, `function`)
    10 -> `HuaweiChannelPurchaseUseCaseImpl$getAdjustedProductsWithPackageContent$1`.`$r8$lambda$OCVTQI5gX67HHdusM3ubCvI_uRY`(t, `function`)
    11 -> `HuaweiChannelPurchaseUseCaseImpl$getAdjustedProductsWithPackageContent$1`.`$r8$lambda$oOlCBLdwqc_e45qoegGpX8QO3kU`(t, `function`)
    12 -> `HuaweiChannelPurchaseUseCaseImpl$getAdjustedProductsWithPackageContent$1`.`$r8$lambda$4YprIAGzhhJNB7wvUXhOmpIj04I`(t, `function`)
    13 -> `HuaweiChannelPurchaseUseCaseImpl$getAdjustedProductsWithPackageContent$1`.`$r8$lambda$WeEzbqt1qR_Xu7_tenLq0sSr5PU`(t, `function`)
    // Branch 14 belongs to checkProductBlock$1, and branches 15 to 20 walk down getSeriesDetails$1
    // and its nested types.
    14 -> `HuaweiCheckProductIdIsBlockedUseCase$checkProductBlock$1`.`$r8$lambda$aZxUuGmUEOyKdhiUYns3txLZW9w`(t, `function`)
    15 -> `HuaweiSeriesDetailUseCaseImpl$getSeriesDetails$1`.`$r8$lambda$K1w9GFca4vaE0KzkqkfRIgRuVyc`(t, `function`)
    16 -> `HuaweiSeriesDetailUseCaseImpl$getSeriesDetails$1$1`.`$r8$lambda$JpNHbmh7qswzn62PGGqfi_ArZwQ`(t, `function`)
    17 -> `HuaweiSeriesDetailUseCaseImpl$getSeriesDetails$1$1`.`$r8$lambda$3Ku8f_m42reB_XO_sVrZlOCyqqg`(t, `function`)
    18 -> `HuaweiSeriesDetailUseCaseImpl$getSeriesDetails$1$1`.`$r8$lambda$I_eOnkA9DJwFU0_5KqN_kqAXNgQ`(t, `function`)
    19 -> `HuaweiSeriesDetailUseCaseImpl$getSeriesDetails$1$1$1`.`$r8$lambda$hq7DsMN2CV_wg9ImaNdboxnjOsY`(t, `function`)
    20 -> `HuaweiSeriesDetailUseCaseImpl$getSeriesDetails$1$1$1$1`.`$r8$lambda$glmGshzVoVqPSRviAQgR_JhxF_M`(t, `function`)
    // Branches 21 to 23 reach getAdjustedProductsWithSubscribed$1, getSubscriptionContent$2 and
    // GetChannelsBySubjectIdUseCaseImpl, in that order.
    21 -> `HuaweiVodDetailsUseCaseImpl$getAdjustedProductsWithSubscribed$1`.`$r8$lambda$46DJOcNeUyy26i7CaC8nLDsqQ6Q`(t, `function`)
    22 -> `SubscriptionsUseCaseImpl$getSubscriptionContent$2`.`$r8$lambda$ijE2xkZ98R8uyV0hiHTHe3YAZXY`(t, `function`)
    23 -> GetChannelsBySubjectIdUseCaseImpl.`$r8$lambda$6E13jnqpbfl5IL8zLyVjcmb0I8Y`(t, `function`)
    24 -> HuaweiAuthUseCaseImpl.`$r8$lambda$kqhP8Tyn4zVjaYoVjPQ2u_zVb00`(t, `function`)
    25 -> HuaweiAuthUseCaseImpl.`$r8$lambda$G_z1TF0NFy_TdtIHczQT0QAbpSo`(t, `function`)
    26 -> HuaweiAuthUseCaseImpl.`$r8$lambda$I1kUk8jwIfbpncteC_FW65tX_bw`(t, `function`)
    27 -> HuaweiAuthUseCaseImpl.`$r8$lambda$cNDZYYGWltyStqTqf6ei0DqulX0`(t, `function`)
    // 28 is the last explicit case. A classId of 29 or more, or any negative value, takes the else
    // branch, so an out-of-range value reaches that method rather than failing.
    28 -> HuaweiAuthUseCaseImpl.`$r8$lambda$_C4sbvhuwet1Ak6pyxssXooDhIY`(t, `function`)
    else -> HuaweiAuthUseCaseImpl.`$r8$lambda$IJHqnocf7_ZfuPaGdZTwiO3XV_s`(t, `function`)
  }

  /**
   * Runs the method chosen by classId for its side effect and drops any value it returns. Its
   * table is unrelated to the one in apply.
   */
  public override fun accept(t: Any): Unit {
    when (classId) {
      // 0 and 14 to 20 go to HuaweiPlayVodUseCase, 1 to 5 to HuaweiAuthUseCaseImpl, 6 to 10 to
      // HuaweiBookmarkUseCaseImpl and 11 to 13 to HuaweiPlayChannelUseCaseImpl.
      0 -> HuaweiPlayVodUseCase.`$r8$lambda$ZswMzjyJvZ_Xn_xTWNh0nASQZq4`(t, `function`)
      1 -> HuaweiAuthUseCaseImpl.`$r8$lambda$v5w59Hw8FnNcwaS5zoR1NFkF8Wo`(t, `function`)
      2 -> HuaweiAuthUseCaseImpl.`$r8$lambda$BhlZR6wwcdCxaxR8gPqzqPmcCEk`(t, `function`)
      3 -> HuaweiAuthUseCaseImpl.`$r8$lambda$EHXB7GIE_QHd_2Tygh1ii3Q4mhY`(t, `function`)
      4 -> HuaweiAuthUseCaseImpl.`$r8$lambda$Qp6m_q5OAPXsYK7zZNuuTN6VCkI`(t, `function`)
      5 -> HuaweiAuthUseCaseImpl.`$r8$lambda$gWMjyxGPwWOCKC6K25gSiuYZ0lY`(t, `function`)
      6 -> HuaweiBookmarkUseCaseImpl.`$r8$lambda$Hos66I_q2R858tV5gJq2ETWRRVM`(t, `function`)
      7 -> HuaweiBookmarkUseCaseImpl.`$r8$lambda$Njys9lNjDzXhqDKfhyWS1X_x230`(t, `function`)
      8 -> HuaweiBookmarkUseCaseImpl.`$r8$lambda$7yDyc7VmwYqxDr_rWMIqqkiRM_w`(t, `function`)
      9 -> HuaweiBookmarkUseCaseImpl.`$r8$lambda$RuFC74BtABy3aYVf2TKebP0KR_o`(t, `function`)
      10 -> HuaweiBookmarkUseCaseImpl.`$r8$lambda$4j5a2vIWkgdyjSqGPwpfIY99LbA`(t, `function`)
      11 -> HuaweiPlayChannelUseCaseImpl.`$r8$lambda$ThgdQ_S_ezg8KrbWUNckMIiIETA`(t, `function`)
      12 -> HuaweiPlayChannelUseCaseImpl.`$r8$lambda$kiityZqTS0sjSZPdszrNd_jQgUc`(t, `function`)
      13 -> HuaweiPlayChannelUseCaseImpl.`$r8$lambda$9ZUZ9Em6a7L2XsxcDpsiq8ctRk4`(t, `function`)
      14 -> HuaweiPlayVodUseCase.`$r8$lambda$95C7LYe5VtunaZe6vkefIH7DbYE`(t, `function`)
      15 -> HuaweiPlayVodUseCase.`$r8$lambda$qcKeyUa0VN0qEvYHeH_2eBdMNmA`(t, `function`)
      16 -> HuaweiPlayVodUseCase.`$r8$lambda$a_Yj0m3k2qhUgmIi3gEHyopC180`(t, `function`)
      17 -> HuaweiPlayVodUseCase.`$r8$lambda$kq9Ix9lnqdUxPVSagYY38484DF0`(t, `function`)
      18 -> HuaweiPlayVodUseCase.`$r8$lambda$HQkuAtZScNrqZVEZRrRyrlKukhI`(t, `function`)
      19 -> HuaweiPlayVodUseCase.`$r8$lambda$7Onsuxmqg_6E6mXIOidT9Z5_AUE`(t, `function`)
      // 20 is the last explicit case. A classId of 21 or more, or any negative value, reaches the
      // InternetCheckerUseCaseImpl method in the else branch.
      20 -> HuaweiPlayVodUseCase.`$r8$lambda$6M3CciFHx2zS69o1eDJ_4CMLchY`(t, `function`)
      else -> InternetCheckerUseCaseImpl.`$r8$lambda$rOAdDEop_iTD_USKGqfHIv14P_U`(t, `function`)
    }
  }
}
