/*
 * Presents a footer with up to three buttons (to-top, filter and back), whose visibility and
 * scroll target come from FooterInfo. Whenever the footer view gains or loses focus it passes
 * focus on to the most recently focused button, tracked in currentFocusedId by the shared focus
 * listener. onKeyLeft and onKeyRight step through the buttons in the order to-top, filter, back
 * and skip hidden ones. To-top selects a row position in the given fragment's vertical grid,
 * filter runs the supplied callback, and back exits through the Cicerone router.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.leanback.app.RowsSupportFragment
import atv.version.mts.R
import ru.telvolin.mtstv.common.posters2.utils.getPx
import ru.telvolin.mtstv.common.databinding.FooterCategoryBinding
import ru.telvolin.mtstv.get
import ru.terrakok.cicerone.Router

class FooterPresenter(
    private val selectionListeningRowSupportFragment: RowsSupportFragment,
    private val onFilterClick: () -> Unit = { /*NO OP*/ },
    private val paddingLeft: Int? = null
) :
    FillItemPresenter() {
    // Id of the last footer button that gained focus, null until one does. It lives in the
    // presenter, so every footer this presenter binds shares it.
    private var currentFocusedId: Int? = null
    private val onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            currentFocusedId = v.id
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        super.onBindViewHolder(viewHolder, item)
        val view = viewHolder?.view ?: return
        // Stops early on views that lack the filter button, before FooterCategoryBinding.bind
        // needs it.
        view.findViewById<View>(R.id.filterFooterBtn) ?: return
        val binding = FooterCategoryBinding.bind(view)
        // While the footer view itself holds focus, to-top and back are shown as selected; filter
        // is not.
        view.setOnFocusChangeListener { _, hasFocus ->
            binding.toTopFooterBtn.isSelected = hasFocus
            binding.backFooterBtn.isSelected = hasFocus
            // The footer hands its focus on to the button focused last, the to-top button at first.
            val focusedBtnId = currentFocusedId
            if (focusedBtnId == null) {
                if (hasFocus) binding.toTopFooterBtn.requestFocus()
                currentFocusedId = binding.toTopFooterBtn.id
            } else {
                view.findViewById<View>(focusedBtnId).requestFocus()
            }
        }
        // Row position 1 is used when the item is not a FooterInfo, the same as FooterInfo's
        // default.
        var toTopSelectedPosition = 1
        if (item is FooterInfo) {
            binding.filterFooterBtn.isVisible = item.showFilter
            binding.toTopFooterBtn.isVisible = item.showTopScroll
            binding.backFooterBtn.isVisible = item.showBack
            binding.filterFooterBtn.isEnabled = item.showFilterEnabled
            toTopSelectedPosition = item.toTopSelectedPosition
        }
        binding.filterFooterBtn.setOnClickListener {
            onFilterClick()
        }
        binding.backFooterBtn.setOnClickListener {
            get<Router>().exit()
        }
        binding.toTopFooterBtn.setOnClickListener {
            selectionListeningRowSupportFragment.verticalGridView?.selectedPosition =
                toTopSelectedPosition
        }
        binding.toTopFooterBtn.onFocusChangeListener = onFocusChangeListener
        binding.backFooterBtn.onFocusChangeListener = onFocusChangeListener
        binding.filterFooterBtn.onFocusChangeListener = onFocusChangeListener
    }

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        // A given paddingLeft replaces the parent's left padding after conversion with getPx; the
        // top, right and bottom padding are kept.
        parent?.also { vg ->
            paddingLeft?.also {
                vg.setPadding(
                    parent.context.resources.getPx(it),
                    vg.paddingTop,
                    vg.paddingRight,
                    vg.paddingBottom
                )
            }
        }
        // With a null parent nothing is inflated and the holder is built with a null view.
        val view = parent?.let {
            LayoutInflater.from(it.context).inflate(R.layout.footer_category, it, false)
        }
        return ViewHolder(view)
    }

    // Moving left, back goes to filter and filter goes to to-top; from to-top, or before any
    // button has had focus, nothing happens. A hidden target becomes currentFocusedId and the step
    // repeats, so with filter hidden, left from back lands on to-top. If to-top is hidden, the
    // walk stops with currentFocusedId set to it and focus unchanged.
    override fun onKeyLeft(view: View) {
        val nextFocus = when (currentFocusedId) {
            R.id.backFooterBtn -> view.findViewById<View>(R.id.filterFooterBtn)
            R.id.filterFooterBtn -> view.findViewById<View>(R.id.toTopFooterBtn)
            else -> null
        }
        nextFocus?.apply {
            if (visibility == View.VISIBLE) requestFocus()
            else {
                currentFocusedId = id
                onKeyLeft(view)
            }
        }
    }

    // Mirror of onKeyLeft: to-top goes to filter and filter goes to back, so with filter hidden,
    // right from to-top reaches back. If back is hidden, the walk stops with currentFocusedId
    // pointing at it.
    override fun onKeyRight(view: View) {
        val nextFocus = when (currentFocusedId) {
            R.id.toTopFooterBtn -> view.findViewById<View>(R.id.filterFooterBtn)
            R.id.filterFooterBtn -> view.findViewById<View>(R.id.backFooterBtn)
            else -> null
        }
        nextFocus?.apply {
            if (visibility == View.VISIBLE) requestFocus()
            else {
                currentFocusedId = id
                onKeyRight(view)
            }
        }
    }

    // Footer settings: which buttons show, whether filter accepts clicks, and the grid row
    // position that the to-top button selects.
    data class FooterInfo(
        val showBack: Boolean = true,
        val showTopScroll: Boolean = true,
        var showFilter: Boolean = true,
        var showFilterEnabled: Boolean = true,
        val toTopSelectedPosition: Int = 1,
    )
}
