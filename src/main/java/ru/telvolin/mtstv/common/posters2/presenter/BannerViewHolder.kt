package ru.telvolin.mtstv.common.posters2.presenter

import androidx.leanback.widget.Presenter
import ru.telvolin.mtstv.common.posters2.view.BannerCardView

/** Holder of one banner card. */
class BannerViewHolder(val bannerCardView: BannerCardView) : Presenter.ViewHolder(bannerCardView)
