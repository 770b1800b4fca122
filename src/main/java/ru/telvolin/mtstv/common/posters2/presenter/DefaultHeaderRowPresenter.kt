/*
 * Presents row headers. It inflates the header layout and applies the optional left padding,
 * bottom padding and title text size once per view holder. On bind it shows one of five states:
 * header hidden, empty spacer, stub, shelf logo or plain title. The row's HeaderItem name drives
 * the choice. Three sentinel names pick the special states; any other name shows as text, unless
 * the item is a ShelfHeaderItem with a logo URL.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.NonOverlappingLinearLayout
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowHeaderPresenter
import atv.version.mts.R
import com.bumptech.glide.Glide
import ru.telvolin.mtstv.core.view_utils.GlideRequests
import ru.telvolin.mtstv.common.posters2.utils.getPx
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show

class DefaultHeaderRowPresenter(
        val headerPaddingLeft: Int? = null,
        val headerPaddingBottom: Int? = null,
        val headerTextSizeRes: Int? = null
) :
        RowHeaderPresenter() {

    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        // The parent must be non-null; a null parent throws here.
        val context = parent!!.context

        val resources = context.resources
        val headerPaddingLeftPx = headerPaddingLeft?.let { resources.getPx(it) }
        val headerPaddingBottomPx = headerPaddingBottom?.let { resources.getPx(it) }
        // The text size comes from getDimensionPixelSize, so headerTextSizeRes is a dimension
        // resource; the paddings are converted through getPx instead.
        val headerTextSize = headerTextSizeRes?.let { context.resources.getDimensionPixelSize(it) }

        val inflater = LayoutInflater.from(context)
        val inflatedView = inflater.inflate(R.layout.layout_header_row_presenter, parent, false)

        return ViewHolder(inflatedView).apply {
            headerPaddingLeftPx?.let {
                view.setPadding(
                        it,
                        view.paddingTop,
                        view.paddingRight,
                        view.paddingBottom
                )
            }
            // This runs after the left padding and reads view.paddingLeft, so both settings
            // survive when both are given.
            headerPaddingBottomPx?.let{
                view.setPadding(
                        view.paddingLeft,
                        view.paddingTop,
                        view.paddingRight,
                        it
                )
            }
            headerTextSize?.let{
                // The size is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled
                // again.
                title.apply { setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat()) }
            }
        }
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        super.onBindViewHolder(viewHolder, item)

        val vh = viewHolder as ViewHolder
        val view = vh.view
        val title = vh.title

        if (item == null) {
            title.text = null
            view.hide(true)
        } else {
            val headerItem = (item as Row).headerItem
            // A missing header item or the "STUB_NAME_GONE" name hides the whole header view.
            if (headerItem?.name == "STUB_NAME_GONE" || headerItem == null) {
                view.hide(true)
                return
            }
            // "STUB_NAME_INVISIBLE" keeps the header visible but shows none of its children;
            // "STUB_NAME" shows the stub view instead of the title.
            val isInvisible = headerItem.name == "STUB_NAME_INVISIBLE"
            val isStub = headerItem.name == "STUB_NAME"
            val stub = vh.stub
            val shelfLogo = vh.shelfLogo

            // Each branch sets the visibility of title, logo and stub, so a reused view holder
            // keeps nothing from the row it showed before.
            when {
                isInvisible -> {
                    view.show()
                    title.hide(true)
                    shelfLogo.hide(true)
                    stub.hide(true)
                }
                isStub -> {
                    view.show()
                    title.text = null
                    title.hide(true)
                    shelfLogo.hide(true)
                    stub.show()
                }
                else -> {
                    // The logo is used only when the item is a ShelfHeaderItem with a non-empty
                    // shelfLogo; otherwise the name is shown as text.
                    val logoUrl = (headerItem as? ShelfHeaderItem)?.shelfLogo
                    if (!logoUrl.isNullOrEmpty()) {
                        (Glide.with(view.context) as GlideRequests).load(logoUrl).into(shelfLogo)
                        view.show()
                        shelfLogo.show()
                        title.hide(true)
                    } else {
                        view.show()
                        title.text = headerItem.name
                        shelfLogo.hide(true)
                        title.show()
                    }
                    stub.hide(true)
                }

            }
        }
    }

    class ViewHolder(view: View) : RowHeaderPresenter.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val shelfLogo: ImageView = view.findViewById(R.id.shelfLogo)
        val stub: View = view.findViewById(R.id.stub)
        /**
         * headerDock is looked up on first use, which happens when CustomHeaderRowPresenter sets
         * the dock's left padding.
         */
        val headerDock by lazy { view.findViewById<NonOverlappingLinearLayout>(R.id.row_header_dock) }
    }
}
