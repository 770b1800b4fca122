/*
 * Package details with one featured product; only this module can build it, and only name can
 * change later.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.purchase

data class PackageDetail internal constructor(
    val subjectId: String,
    val featuredProductId: String,
    val featuredProductPrice: Double,
    val featuredProductPriceKopeikas: Int,
    val code: String,
    var name: String,
    val introduce: String,
    val productDescription: String,
    val ageRating: String,
    val contentType: String,
    val parentSubjectId: String,
)
