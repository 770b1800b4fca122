/*
 * Picks a button presenter for each item of the details action row. LoadingAction items get the
 * loading layout and every other item gets the regular one. Both presenters are the same binding
 * class and differ only in layout. That class writes the action's labels into the title view when
 * the layout has one.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.leanback.widget.Action
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import atv.version.mts.R
import ru.telvolin.mtstv.common.posters2.LoadingAction

/**
 * Buttons of the details screens' action row: a CustomAction (or any Action) shows its label; the
 * LoadingAction placeholder shows a progress button until the real actions arrive.
 */
class DetailsActionsPresenterSelector : PresenterSelector() {

    private val actionPresenter = ActionPresenter(R.layout.item_details_action)
    private val loadingPresenter = ActionPresenter(R.layout.item_details_action_loading)

    /**
     * LoadingAction is checked first; any other item, even one that is not an Action, gets the
     * action presenter.
     */
    override fun getPresenter(item: Any?): Presenter =
        if (item is LoadingAction) loadingPresenter else actionPresenter

    override fun getPresenters(): Array<Presenter> = arrayOf(actionPresenter, loadingPresenter)

    private class ActionPresenter(private val layoutRes: Int) : Presenter() {
        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
            // Items that are not Actions bind nothing and keep whatever the recycled view showed.
            val action = item as? Action ?: return
            (viewHolder.view.findViewById<TextView?>(R.id.detailsActionTitle))?.let { title ->
                val label = listOfNotNull(action.label1, action.label2).joinToString(" ")
                title.text = label
                // With both labels null, the joined text is empty and the title is hidden.
                title.isVisible = label.isNotEmpty()
            }
        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder) {
            // Cleared so a recycled view never shows the previous action's label; visibility is
            // set again on the next bind of an Action.
            viewHolder.view.findViewById<TextView?>(R.id.detailsActionTitle)?.text = ""
        }
    }
}
