package ru.telvolin.mtstv.common.menu_screens.profile.rkn

import ru.elsavo.common_api.network.GsonFactory

/** [value] as JSON through the app's Gson (the analytics events carry it as text). */
internal fun toJsonString(value: Any): String = GsonFactory.getGson().toJson(value)
