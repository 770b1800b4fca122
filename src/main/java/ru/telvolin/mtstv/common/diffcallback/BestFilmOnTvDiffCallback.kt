/*
 * Leanback diff rules for best-film items: an item keeps its identity while both name and
 * playbillId match, so an entry whose other fields changed counts as the same item with changed
 * contents.
 */
package ru.telvolin.mtstv.common.diffcallback

import androidx.leanback.widget.DiffCallback

import ru.telvolin.mtstv.huawei.api.data.entity.tv.BestFilmOnTvModel

internal object BestFilmOnTvDiffCallback : DiffCallback<BestFilmOnTvModel>() {
    override fun areItemsTheSame(
        oldItem: BestFilmOnTvModel,
        newItem: BestFilmOnTvModel,
    ): Boolean = oldItem.name == newItem.name &&
        oldItem.playbillId == newItem.playbillId

    /**
     * Relies on the model's equals, so any differing field triggers a rebind.
     */
    override fun areContentsTheSame(
        oldItem: BestFilmOnTvModel,
        newItem: BestFilmOnTvModel,
    ): Boolean = oldItem == newItem
}
