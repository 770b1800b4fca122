package ru.telvolin.mtstv.common.posters2.view

import androidx.leanback.widget.Action

/**
 * A details-screen button. [id] tells the actions apart, [extra] is the button's analytics key
 * (two actions may share it, such as adding and removing a favourite). LoadingAction, the placeholder
 * button, is one too: the screens' action lists and diff callbacks hold CustomActions.
 */
open class CustomAction(id: Long, title: String, extra: String) : Action(id, title) {
    val buttonId: String = extra
}
