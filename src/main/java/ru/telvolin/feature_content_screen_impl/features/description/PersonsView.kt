/*
 * Shows the cast as a horizontal RecyclerView of focusable person cards. It forwards three events
 * to listeners the screen sets: a card click, a card being bound, and the list being shown with at
 * least one person. Listeners default to no-ops, so events before they are set are dropped.
 */
package ru.telvolin.feature_content_screen_impl.features.description

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.feature_content_screen_impl.databinding.ContentPersonsViewBinding
import ru.telvolin.feature_content_screen_impl.utils.toTitle
import ru.telvolin.mgw_content_api.models.ContentPerson

/** The cast row of the description: a title over a horizontal list of person cards. */
class PersonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated straight into this view at construction.
     */
    val binding = ContentPersonsViewBinding.inflate(LayoutInflater.from(context), this)

    /** Whether the focus is on one of the cards (set by the screen's focus listener). */
    var isPersonsSelected: Boolean = false

    private var onItemClick: (ContentPerson) -> Unit = {}
    private var onItemShow: (ContentPerson) -> Unit = {}
    private var onContentListShow: () -> Unit = {}
    private val adapter = PersonsAdapter()

    init {
        binding.actorsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.actorsList.adapter = adapter
    }

    fun setOnItemClickListener(listener: (ContentPerson) -> Unit) {
        onItemClick = listener
    }

    fun setOnItemShowListener(listener: (ContentPerson) -> Unit) {
        onItemShow = listener
    }

    fun setOnContentListShow(listener: () -> Unit) {
        onContentListShow = listener
    }

    /** Shows [persons]; the row is hidden when there are none, and reported shown when there are. */
    fun setPersons(persons: List<ContentPerson>) {
        adapter.items = persons
        // The whole list is rebound, and no per-item diff is computed.
        adapter.notifyDataSetChanged()
        isVisible = persons.isNotEmpty()
        // Fires on every non-empty set, including a repeat of the same list.
        if (persons.isNotEmpty()) onContentListShow()
    }

    private inner class PersonsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<ContentPerson> = emptyList()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(CardContentPersonView(parent.context).apply { isFocusable = true }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val person = items[position]
            with(holder.itemView as CardContentPersonView) {
                setPerson(person.name, person.role.toTitle(resources), person.avatarUrl)
                // The click listener is replaced on each bind, so it always refers to the person
                // now at this position.
                setOnClickListener { onItemClick(person) }
            }
            // Fires on every bind, so a card scrolled out and back in is reported again.
            onItemShow(person)
        }
    }
}
