/*
 * Shows the block as a panel. It focuses the activity's close button and makes it navigate back,
 * and it locks focus while resumed and frees it when paused.
 */
package ru.telvolin.mtstv.common.finblock

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import atv.version.mts.R
import ru.telvolin.feature_navigation.BaseFragment

class FinBlockPanelFragment : BaseFragment(R.layout.fragment_show_fin_block_panel) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.findViewById<ImageButton?>(R.id.osd_close_image_button)?.apply {
            requestFocus()
            setOnClickListener { activity?.onBackPressed() }
        }
    }

    override fun onResume() {
        super.onResume()
        lockFocus()
    }

    override fun onPause() {
        freeFocus()
        super.onPause()
    }

    companion object
}
