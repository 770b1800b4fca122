/*
 * Base for row fragments using a layout with a title, a description and a no-content panel, plus
 * an activity-level header shown only while the first row is selected. The rows adapter is built
 * at construction, and its selection listener turns the selected row into its index for
 * controlHeader. View references are looked up in onViewCreated, so setHeaderTexts and
 * showNoContent leave views untouched before then.
 */
package androidx.leanback.app

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter

import atv.version.mts.R

import kotlin.LazyThreadSafetyMode
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show

import org.koin.android.ext.android.get

import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase

abstract class HeaderedRowsSupportFragment : RowsSupportFragment() {

    var title: TextView? = null
    var description: TextView? = null
    var containerList: View? = null
    var noContentLayout: View? = null
    var noContentImage: ImageView? = null
    var noContentDescription: TextView? = null
    val parentControlUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ParentControlUseCase>() }

    override fun getLayoutResourceId(): Int = R.layout.lb_fragment_rows_with_settings

    open fun initPresenter(): Presenter {
        val presenter = object : ListRowPresenter() {}
        presenter.shadowEnabled = false
        return presenter
    }


    /**
     * Index 0 shows the header; any other value, including -1 when the row is not in the adapter,
     * hides it.
     */
    open fun controlHeader(index: Int) {
        if (index == 0) {
            requireActivity().findViewById<View>(R.id.headerLayout)?.show()
        } else{
            requireActivity().findViewById<View>(R.id.headerLayout)?.hide(true)
        }
    }

    fun controlHeader(adapter: ArrayObjectAdapter, row: Any) {
        // For example, selecting the third row gives index 2, which hides the header.
        controlHeader(adapter.unmodifiableList<Any>().indexOf(row))
    }


    /**
     * Initialized during construction, so an override of initPresenter runs before the subclass's
     * own properties are set.
     */
    val rowsAdapter: ArrayObjectAdapter = ArrayObjectAdapter(initPresenter()).apply {
        setOnItemViewSelectedListener { _, _, _, row -> controlHeader(this, row) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = view.findViewById(ru.valvonex.adv.R.id.title)
        containerList = view.findViewById(R.id.container_list)
        description = view.findViewById(R.id.description)
        noContentImage = view.findViewById(R.id.noContentImage)
        noContentDescription = view.findViewById(R.id.noContentDescription)
        noContentLayout = view.findViewById(R.id.noContentLayout)
    }

    /**
     * A null value hides the matching view but leaves its previous text in place.
     */
    fun setHeaderTexts(titleValue: String?, descriptionValue: String?) {
        titleValue?.let {
            title?.text = it
            title?.show()
        } ?: title?.hide(true)

        descriptionValue?.let {
            description?.text = it
            description?.show()
        } ?: description?.hide(true)
    }

    /**
     * Only shows the panel; nothing here hides containerList or the panel again.
     */
    open fun showNoContent(imgRes: Int, description: String) {
        noContentImage?.setImageDrawable(ContextCompat.getDrawable(requireContext(), imgRes))
        noContentDescription?.text = description
        noContentLayout?.show()
    }


}
