/*
 * Lists card shapes, which Gson maps to and from the strings RECT, SQUARE and SQUARE_TITLED.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.model

import com.google.gson.annotations.SerializedName

enum class ShapeType {
    @SerializedName("RECT")
    RECT,

    @SerializedName("SQUARE")
    SQUARE,

    @SerializedName("SQUARE_TITLED")
    SQUARE_TITLED;
}
