/*
 * Adapts full-width presenter button events to the fragment, passing type before name: show events
 * go to onContentButtonShow and clicks go to onContentButtonClick.
 */
package ru.telvolin.mtstv.common.fragment

internal class FullWidthPresenterShowCallback(
    private val fragment: DetailsFragment
) : Function2<String, String, Unit> {

    override fun invoke(actionName: String, actionType: String) {
        fragment.onContentButtonShow(actionType, actionName)
    }
}

internal class FullWidthPresenterCallback(
    private val fragment: DetailsFragment
) : Function2<String, String, Unit> {

    override fun invoke(actionName: String, actionType: String) {
        fragment.onContentButtonClick(actionType, actionName)
    }
}
