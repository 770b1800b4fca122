package ru.telvolin.mtstv.common.filters.mgw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.telvolin.feature_navigation.BaseFragment

/**
 * A list screen of [MgwFiltersActivity]: one vertical list of filters. The activity's
 * [MgwFiltersViewModel] is shared by its screens; the adapter hands clicks to this fragment's model.
 */
abstract class BaseMgwFiltersListFragment : BaseFragment(), OnFilterItemClickListener {

    val filtersViewModel: MgwFiltersViewModel by activityViewModel()

    internal val adapter = MgwFiltersListAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@BaseMgwFiltersListFragment.adapter
        }
}
