/*
 * Inflates lb_double_list_row into this LinearLayout and keeps references to its content frame and
 * two HorizontalGridViews. Both grids have their padding set to zero.
 */
package androidx.leanback.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import atv.version.mts.R

class DoubleListRowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val contentFrame: LinearLayout
    val firstGirdRow: HorizontalGridView
    val secondGirdRow: HorizontalGridView

    init {
        LayoutInflater.from(context).inflate(R.layout.lb_double_list_row, this)
        contentFrame = findViewById(R.id.base_row_content)
        firstGirdRow = findViewById(R.id.first_row_content)
        secondGirdRow = findViewById(R.id.second_row_content)
        firstGirdRow.setPadding(0, 0, 0, 0)
        secondGirdRow.setPadding(0, 0, 0, 0)
        // Turning fixed size off lets each grid's measured size follow changes in its adapter
        // content instead of staying constant.
        firstGirdRow.setHasFixedSize(false)
        secondGirdRow.setHasFixedSize(false)
    }
}
