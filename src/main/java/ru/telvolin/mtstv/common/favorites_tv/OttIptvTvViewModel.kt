package ru.telvolin.mtstv.common.favorites_tv

import ru.telvolin.epg_domain.FavoriteTvMapper

/** The channel lists of OTT and IPTV boxes: every list comes from the platform EPG. */
class OttIptvTvViewModel(favoriteTvMapper: FavoriteTvMapper) : ChannelListViewModel(favoriteTvMapper)
