/*
 * Tells DiffUtil when two entries match, using MusicShelfItem equality for both checks; entries of
 * any other type fail the cast.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.ui

import androidx.recyclerview.widget.DiffUtil

import ru.telvolin.feature_mts_music_impl.vitrina.ui.model.MusicShelfItem

internal class ItemDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        // Identity is full equality, so an edited item counts as a different item, not a changed
        // one.
        return (oldItem as MusicShelfItem).equals(newItem as MusicShelfItem)
    }

    override fun areContentsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        return (oldItem as MusicShelfItem).equals(newItem as MusicShelfItem)
    }
}
