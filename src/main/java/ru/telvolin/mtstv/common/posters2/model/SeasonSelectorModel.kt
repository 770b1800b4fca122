/*
 * Joins several row item models into one. It reports their items concatenated in list order, their
 * sizes summed, and non-empty if any child is. Selected positions written to it are copied to
 * every child. Selection callbacks go only to children implementing the matching interface.
 */
package ru.telvolin.mtstv.common.posters2.model

class SeasonSelectorModel(val models: List<IRowItemModel>) : IRowItemModel,
    IFirstRowItemSelectable, ISecondRowItemSelectable {

    override fun isNotEmpty() = models.any { it.isNotEmpty() }

    /**
     * Returns the first child that matches, or null.
     */
    fun getRowItemModel(predicator: (IRowItemModel) -> Boolean) = models.firstOrNull(predicator)

    override val size: Int
        get() = models.sumOf { it.size }

    override val items: List<Any?>
        get() {
            // A new combined list is built on every read.
            val list = mutableListOf<Any?>()
            models.forEach {
                list.addAll(it.items)
            }
            return list
        }

    private var _firstRowSelectedItemPos: Int = 0

    override var firstRowSelectedItemPos: Int
        get() = _firstRowSelectedItemPos
        set(value) {
            // The getter returns this stored value, even if a child changes its own position
            // later.
            _firstRowSelectedItemPos = value
            models.forEach {
                it.firstRowSelectedItemPos = value
            }
        }


    private var _secondRowSelectedItemPos: Int = 0
    override var secondRowSelectedItemPos: Int
        get() = _secondRowSelectedItemPos
        set(value) {
            _secondRowSelectedItemPos = value
            models.forEach {
                it.secondRowSelectedItemPos = value
            }
        }

    override fun onItemInFirstRowSelect(page: Int) {
        models.forEach { if (it is IFirstRowItemSelectable) it.onItemInFirstRowSelect(page) }
    }

    override fun onItemInSecondRowSelect(page: Int) {
        models.forEach { if (it is ISecondRowItemSelectable) it.onItemInSecondRowSelect(page) }
    }
}
