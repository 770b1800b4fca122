/*
 * Leanback guidance stylist that inflates its panel from new_sms_lb_guidance and keeps the
 * container passed to onCreateView.
 */
package ru.telvolin.mtstv.common.login.activation.dvb_s.stylist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.GuidanceStylist

import atv.version.mts.R

class DvbsSmsGuidanceStylist : GuidanceStylist() {

    /**
     * Null until onCreateView runs, then holds the last container passed in.
     */
    var rootContainer: ViewGroup? = null

    override fun onCreateView(inflater: LayoutInflater, rootContainer: ViewGroup?, guidance: GuidanceStylist.Guidance?): View {
        this.rootContainer = rootContainer
        return super.onCreateView(inflater, rootContainer, guidance)
    }

    override fun onProvideLayoutId() = R.layout.new_sms_lb_guidance
}
