package ru.telvolin.mtstv.common.filters.mgw

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import atv.version.mts.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation.BaseCiceroneActivity

/**
 * The MGW filters screen opened over a shelf: the filter groups first, then a group's filters.
 * Its screens share [MgwFiltersViewModel]; the filters are applied when a group's list closes
 * and when the model is cleared with this activity.
 */
class MgwFiltersActivity : BaseCiceroneActivity() {

    private val filtersViewModel: MgwFiltersViewModel by viewModel()

    override fun getFragmentContainerId() = R.id.filtersDetailContainer
    override fun getScreenName(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filters)

        val title = findViewById<TextView>(R.id.filtersTitle)
        filtersViewModel.screenTitle.observe(this) { title.text = it }
        findViewById<ImageButton>(R.id.osd_close_image_button).setOnClickListener { onBackPressed() }
        // Without the available filters there is nothing to choose from.
        filtersViewModel.availableFiltersError.observe(this) { finish() }

        if (savedInstanceState == null) {
            router.newRootScreen(MgwFilterGroupsListFragment.getScreen())
        }
    }
}
