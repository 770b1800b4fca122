/*
 * Lists the user's subscriptions with one row per category, rebuilt from vm.liveMySubscriptions on
 * every emission. It shows or hides the no-content layout by row count after each rebuild and on
 * resume, and it never sets a first-image load tracker.
 */
package ru.telvolin.mtstv.common.posters2.subscriptions

import androidx.leanback.app.AllSubscriptionsFragment
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionsCategory

import ru.telvolin.mtstv.utils.TuplesKt

import ru.telvolin.mtstv.utils.Utils

import ru.telvolin.mtstv.core.perf_metrics.api.helpers.load_tracker.LoadTrackerProvider

class MySubscriptionsFragment : AllSubscriptionsFragment() {

    override var firstImageLoadTrackerProvider: LoadTrackerProvider? = null

    fun checkShowNoContent() {
        // An empty adapter shows the no-content layout; otherwise it is hidden.
        if (rowsAdapter.size() == 0) {
            noContentLayout?.let { TuplesKt.show(it) }
        } else {
            noContentLayout?.let { TuplesKt.hide(it, true) }
        }
    }

    override fun observeSubscriptions() {
        // The observer is bound to this fragment's lifecycle, and every emission replaces all
        // rows.
        Utils.nonNull(vm.liveMySubscriptions).observe(this) { subscriptions ->
            subscriptions.let {
                addRows(it)
                checkShowNoContent()
            }
        }
    }

    /** Shows the user's subscriptions by category, one row each, in place of the rows shown before. */
    private fun addRows(categories: List<SubscriptionsCategory>) {
        // Clearing first stops repeated emissions from duplicating rows.
        rowsAdapter.clear()
        categories.forEachIndexed { index, category ->
            rowsAdapter.add(createCategoryListRow(index, category))
        }
    }

    override fun setFirstImageLoadTrackerProvider() {
        // This screen never tracks first-image loading.
        firstImageLoadTrackerProvider = null
    }

    override val screenTag: String
        get() = "/more/subscriptions/my"

    override fun onResume() {
        super.onResume()
        // The check runs again on resume because the rows may have changed while the fragment was
        // paused.
        checkShowNoContent()
    }
}
