/*
 * A MovieStoriesTooltip case with no parameters; as an object, it exists as one shared instance.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store

object SetInSettingHideToolTip : MovieStoriesTooltip()
