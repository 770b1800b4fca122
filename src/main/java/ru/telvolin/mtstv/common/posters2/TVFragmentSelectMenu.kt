/*
 * Bundles unrelated one-argument callbacks behind a single function type: invoke switches on
 * classId, and id and target take a different meaning in each branch, such as a menu id, an index,
 * a list or a fragment. Each branch casts target and arg to the types it needs, so pairing a
 * classId with the wrong objects fails at call time.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.leanback.app.BaseRowSupportFragment
import androidx.leanback.app.RowsSupportFragment

import ru.telvolin.mtstv.get
import ru.telvolin.mtstv.huawei.api.domain.model.Shelf
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.elsavo.huawei_api.mgw.usecase.GetShelfUseCaseImpl
import ru.terrakok.cicerone.Router

// Several small callbacks share this class; classId picks the one to run.
class TVFragmentSelectMenu(
    private val id: Int,
    private val target: Any?,
    private val classId: Int
) : (Any?) -> Any? {

    /**
     * Takes target before id and forwards both to the primary constructor, so either order builds
     * the same callback.
     */
    constructor(target: Any?, id: Int, classId: Int) : this(id, target, classId)

    override fun invoke(arg: Any?): Any? {
        return when (classId) {
            // Passes id to selectMenu on the fragment and ignores arg.
            0 -> {
                (target as TVFragment).selectMenu(id)
                Unit
            }
            1 -> {
                val result = arg as List<VodItem>
                // Gives an empty list when the result holds fewer items than id. For example, id 5
                // with 3 items returns empty, and id 5 with 5 items goes on to the reorder, where
                // the first item matching each code wins.
                if (result.size < id) {
                    emptyList<VodItem>()
                } else {
                    // Keep the order of the recommendation codes, skipping codes missing from the result
                    (target as List<String>).mapNotNull { code -> result.firstOrNull { it.code == code } }
                }
            }
            // Writes arg one slot past id, so id 0 fills index 1.
            2 -> {
                (target as Array<Placeable?>)[id + 1] = arg as Placeable?
                Unit
            }
            // Inserts all of target into arg starting at index id, and returns addAll's Boolean
            // rather than Unit.
            3 -> (arg as MutableList<Any?>).addAll(id, target as Collection<Any?>)
            4 -> {
                val scope = arg as ConstrainScope
                // Only items after the first are chained. For example, id 3 links its start to the
                // end of the reference held in item 2's Triple.
                if (id > 0) {
                    scope.start.linkTo(
                        (((target as ArrayList<*>)[id - 1] as Triple<*, *, *>).third as ConstrainedLayoutReference).end
                    )
                }
                Unit
            }
            5 -> {
                val fragment: BaseRowSupportFragment = target as RowsSupportFragment
                val selectionChanged = fragment.selectedPosition != id
                val adapter = fragment.adapter
                val hasItems = adapter != null && adapter.size() != 0
                val adapter1 = fragment.adapter
                val isPastEnd = adapter1 != null && adapter1.size() == id
                // Moves the selection only when it differs from id, the adapter has items, and id
                // is not equal to the adapter size. For example, with 4 rows and id 4 it exits
                // through the Router instead.
                if (selectionChanged && hasItems && !isPastEnd) {
                    fragment.setSelectedPosition(id, false)
                } else {
                    get(Router::class.java, null, null).exit()
                }
                Unit
            }
            else -> {
                val shelf = arg as Shelf
                // Only id 0 publishes the shelf title and logo URL. The cast to Shelf still runs
                // for every id.
                if (id == 0) {
                    val useCase = target as GetShelfUseCaseImpl
                    useCase.shelfNameObservable.onNext(shelf.title)
                    useCase.shelfLogoStateFlow.value = shelf.logoUrl
                }
                Unit
            }
        }
    }
}
