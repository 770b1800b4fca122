package ru.telvolin.mtstv.common.posters2

import androidx.leanback.widget.HeaderItem

/** Header of the banners row; the row shows no title. */
class BannerHeaderItem : HeaderItem("")
