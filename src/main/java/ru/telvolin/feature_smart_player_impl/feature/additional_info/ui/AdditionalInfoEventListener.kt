package ru.telvolin.feature_smart_player_impl.feature.additional_info.ui

import android.view.KeyEvent

/** Gets the keys [AdditionalInfoController] receives while one of its rows has the focus. */
internal interface AdditionalInfoEventListener {
    fun onKeyEvent(keyEvent: KeyEvent)
}
