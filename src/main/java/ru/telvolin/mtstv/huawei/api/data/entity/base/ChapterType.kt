/*
 * Names the credit kinds that a Chapter title can mark, with OTHER as the fallback.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.base

enum class ChapterType(val code: String) {
    HEAD("head_credit"),
    TAIL("tail_credit"),
    OTHER("");

    companion object
}
