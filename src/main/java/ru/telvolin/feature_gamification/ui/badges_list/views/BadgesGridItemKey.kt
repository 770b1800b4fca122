package ru.telvolin.feature_gamification.ui.badges_list.views

import ru.telvolin.mtstv.huawei.api.domain.model.gamification.Badge

// The item is looked up, but every item keeps the default (null) content type
fun badgesGridItemContentType(items: List<Badge>): ((index: Int) -> Any?) = { index ->
    items[index]
    null
}
