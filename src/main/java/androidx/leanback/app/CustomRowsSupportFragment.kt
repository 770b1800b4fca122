/*
 * Base for row fragments whose rows adapter is a CustomArrayObjectAdapter built from the
 * subclass's presenter selector; onViewCreated attaches that adapter and tunes the vertical grid
 * view.
 */
package androidx.leanback.app

import android.os.Bundle
import android.view.View

import androidx.core.view.ViewCompat
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.PresenterSelector

import kotlin.LazyThreadSafetyMode

import org.koin.android.ext.android.get

import ru.telvolin.feature_navigation.SelectionListeningRowSupportFragment
import ru.telvolin.mtstv.common.adapters.CustomArrayObjectAdapter
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase

abstract class CustomRowsSupportFragment : SelectionListeningRowSupportFragment() {

    /**
     * Built on first access, normally in onViewCreated, which is when initPresenterSelector is
     * called.
     */
    val rowsAdapter by lazy { CustomArrayObjectAdapter<Any>(initPresenterSelector()) }
    abstract fun initPresenterSelector(): PresenterSelector

    val parentControlUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ParentControlUseCase>() }

    companion object {
        /**
         * Both checks use equals, so any unequal item is treated as a different item, never as
         * changed content.
         */
        val DIFF_CALLBACK = object : DiffCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = rowsAdapter
        rowsAdapter.setHasStableIds(true)
        with(mVerticalGridView) {
            layoutManager?.isMeasurementCacheEnabled = true
            setHasFixedSize(true)
            itemAnimator = null


            // Zero means rows scrolled off screen go straight to the recycled pool instead of
            // being kept in the view cache.
            setItemViewCacheSize(0)
            ViewCompat.setNestedScrollingEnabled(this, true)
        }
    }

}
