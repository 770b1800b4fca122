/*
 * Supplies the Leanback details row with a logo view inflated from a custom layout, rather than
 * the default one, and returned as an ImageView whose drawing is clipped to its rectangular
 * outline.
 */
package ru.telvolin.mtstv.common.series.details

import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView

import androidx.leanback.widget.DetailsOverviewLogoPresenter

import atv.version.mts.R

class CustomDetailsOverviewLogoPresenter : DetailsOverviewLogoPresenter() {

    override fun onCreateView(parent: ViewGroup): View {
        return (LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_lb_fullwidth_details_overview_logo, parent, false) as ImageView).apply {
            // Clips the logo to the bounds of the image view
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The width and height come from the ImageView receiving the apply block
                    // rather than from the view parameter, so the clip rectangle spans the whole
                    // image view.
                    outline.setRect(0, 0, width, height)
                }
            }
            clipToOutline = true
        }
    }
}
