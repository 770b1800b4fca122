/*
 * Gives FinBlockFullFragment a view inflated from the fragment_show_fin_block_full layout without
 * attaching it to the container; all other behaviour comes from the parent class.
 */
package ru.telvolin.mtstv.common.finblock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import atv.version.mts.R

class HuaweiFinBlockErrorFragment : FinBlockFullFragment() {

    companion object;

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_show_fin_block_full, container, false)
}
