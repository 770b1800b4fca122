package ru.telvolin.mtstv.huawei.api.data.entity.report

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the backend's play reports need to know of a started or finished video. */
interface VodReport {
    val vodId: Int
    val mediaId: Int
    val subjectId: String?
    val productId: String?
    val externalId: String?
}

@Parcelize
/** A video played outside the backend's own play flow (e.g. from a partner), reported by its ids. */
data class VodReportEntity(
    override val vodId: Int,
    override val mediaId: Int,
    override val subjectId: String?,
    val assetStreamId: String?,
    val code: String?,
    override val productId: String? = null,
    override val externalId: String? = null,
) : VodReport, Parcelable
