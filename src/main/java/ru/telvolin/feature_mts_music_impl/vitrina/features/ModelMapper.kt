package ru.telvolin.feature_mts_music_impl.vitrina.features

import ru.telvolin.feature_mts_music_impl.vitrina.ui.mapper.DomainShelfMapper

/** What MusicShelfMapCollector turns store states into view models with. */
class ModelMapper(val domainShelfMapper: DomainShelfMapper)
