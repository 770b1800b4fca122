/*
 * Shows SettingsItem rows in a RecyclerView and picks each row's layout from the item's iconRes
 * code. Clicks go to clickListener, which receives the new switch state for toggle rows and null
 * for the others. When a row gains focus, its position is recorded in previousSelectedPos and
 * passed to focusListener and positionSelectedListener. While a row is bound at focusedPosition it
 * requests focus. If that row can't take focus, focusedPosition moves one further so the next
 * bound row takes it. firstSelectableView and hasPremium track the premium row, or else the row at
 * position 1, and both are cleared when the adapter is detached.
 */
package ru.telvolin.mtstv.common.settings

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R

/**
 * hasFocusableHeader makes the row at position 0 focusable. The other two listeners default to
 * doing nothing.
 */
class SettingsAdapter(
    private val clickListener: (settingsItem: SettingsItem, value: Boolean?) -> Unit,
    private val positionSelectedListener: (index: Int) -> Unit = {},
    private val focusListener: (Int) -> Unit = {},
    private val hasFocusableHeader: Boolean = false,
) : ListAdapter<SettingsItem, RecyclerView.ViewHolder>(ItemCallback) {

    private val selectableCodes = mutableSetOf<Int>()
    // Set to the premium row when one is bound. Otherwise it is set to the row at position 1.
    private var firstSelectableView: View? = null
    // Once a premium row has been bound, rows at position 1 no longer overwrite
    // firstSelectableView.
    private var hasPremium = false

    /** The badges entry is listed only while this is set (a signed-in profile). */
    var showBadge = false

    // Raised by one in onBindViewHolder when the row at this position can't take focus.
    var focusedPosition: Int = 1 // 0 - header, 1 - first menu element, 2 - second, etc.

    /**
     * Position of the last focused item
     * */
    var previousSelectedPos: Int = -1

    /**
     * Position of the last clicked item
     * */
    var clickedPosition: Int = -1

    // Holds no view references, so each bind looks its child views up with findViewById.
    inner class SettingHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    // Drops the stored row and the premium flag, so a later attach rebuilds them from fresh binds.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        firstSelectableView = null
        hasPremium = false
    }

    // viewType is already a layout resource id from getItemViewType, so it is inflated directly.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return SettingHolder(view)
    }

    // iconRes doubles as a type code. The companion constants select special layouts, and any
    // other value, including -1 (no icon), gives item_settings. For example, iconRes -3 gives
    // item_switchable_settings.
    override fun getItemViewType(position: Int): Int {
        val current = currentList[position].iconRes
        return when {
            current == CATEGORY -> R.layout.item_sub_settings
            current == TOGGLE_BTN -> R.layout.item_switchable_settings
            current == VERSION_INFO -> R.layout.item_stb_info_settings
            current == PREMIUM -> R.layout.app_settings_premium_button
            else -> R.layout.item_settings
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates SettingHolder, so the cast holds.
        holder as SettingHolder
        val item = currentList[position]
        when (getItemViewType(position)) {
            R.layout.item_settings -> holder.itemView.apply {
                // Hides the badges row unless showBadge is set. The row still keeps its position
                // in the list.
                isVisible = item.iconRes != R.drawable.ic_badges || showBadge
                setOnClickListener {
                    // Records the position captured when this row was bound, not one read at click
                    // time.
                    clickedPosition = position
                    clickListener(item, null)
                }
                findViewById<TextView>(R.id.settingName).text = item.name
                // The info line is shown only when item.info is non-null and hidden otherwise.
                findViewById<TextView>(R.id.settingInfo)?.apply {
                    visibility = if (item.info != null) {
                        text = item.info
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                val iconView = findViewById<ImageView>(R.id.iconRes)
                // -1 marks an item without an icon.
                if (item.iconRes == -1) {
                    iconView.visibility = View.GONE
                } else {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageResource(item.iconRes)
                }
                setOnFocusChangeListener { v, hasFocus -> // bold texts and highlighted background while focused
                    v.findViewById<TextView>(R.id.settingName).setTypeface(
                        null,
                        if (hasFocus) Typeface.BOLD
                        else Typeface.NORMAL
                    )
                    v.findViewById<TextView>(R.id.settingInfo).setTypeface(
                        null,
                        if (hasFocus) Typeface.BOLD
                        else Typeface.NORMAL
                    )
                    v.setBackgroundColor(
                        if (hasFocus) v.context.resources.getColor(
                            R.color.color_background_selected,
                            null
                        )
                        else Color.TRANSPARENT
                    )
                    // Only a focus gain is recorded and reported. A loss just restores the normal
                    // style.
                    if (hasFocus) {
                        previousSelectedPos = position
                        focusListener(item.iconRes)
                        positionSelectedListener(position)
                    }
                }

                // The first row after the header is remembered only while no premium row has been
                // bound.
                if (position == 1 && !hasPremium) {
                    firstSelectableView = this
                }

                // The arrow is only ever made visible here.
                if (item.showArrow) {
                    findViewById<ImageView>(R.id.arrow_right).visibility = View.VISIBLE
                }
            }

            R.layout.item_switchable_settings -> holder.itemView.apply {
                val switch = findViewById<Switch>(R.id.settingSwitch)
                // A null switchValue shows the switch unchecked.
                switch.isChecked = item.switchValue ?: false
                setOnClickListener {
                    clickedPosition = position
                    // Flips the switch before notifying, so the listener gets the new state. For
                    // example, a checked switch is clicked and the listener receives false.
                    switch.isChecked = !switch.isChecked
                    clickListener(item, switch.isChecked)
                }
                findViewById<TextView>(R.id.settingName).text = item.name
                findViewById<TextView>(R.id.settingInfo)?.apply {
                    visibility = if (item.info != null) {
                        text = item.info
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                setOnFocusChangeListener { v, hasFocus -> // bold texts and highlighted background while focused
                    v.findViewById<TextView>(R.id.settingName).setTypeface(
                        null,
                        if (hasFocus) Typeface.BOLD
                        else Typeface.NORMAL
                    )
                    v.findViewById<TextView>(R.id.settingInfo).setTypeface(
                        null,
                        if (hasFocus) Typeface.BOLD
                        else Typeface.NORMAL
                    )
                    v.setBackgroundColor(
                        if (hasFocus) v.context.resources.getColor(
                            R.color.color_background_selected,
                            null
                        )
                        else Color.TRANSPARENT
                    )
                    if (hasFocus) {
                        previousSelectedPos = position
                        focusListener(item.iconRes)
                        positionSelectedListener(position)
                    }
                }

                if (position == 1 && !hasPremium) {
                    firstSelectableView = this
                }
            }

            R.layout.app_settings_premium_button -> holder.itemView.apply {
                val activeViewId = R.id.premiumTextActive
                val inactiveViewId = R.id.premiumTextInactive

                val premiumActive = findViewById<TextView>(activeViewId)
                val premiumInactive = findViewById<TextView>(inactiveViewId)
                // A null customerType fails this check and shows the inactive text.
                if (item.customerType?.isPremium() == true) {
                    premiumActive?.visibility = View.VISIBLE
                    premiumInactive?.visibility = View.GONE
                } else {
                    premiumActive?.visibility = View.GONE
                    premiumInactive?.visibility = View.VISIBLE
                }

                setOnClickListener {
                    clickedPosition = position
                    clickListener(item, null)
                }
                // Swaps the background and logo with focus. Unlike the other rows, losing focus
                // resets previousSelectedPos to -1.
                setOnFocusChangeListener { _, hasFocus ->
                    val premiumSelected = R.drawable.premium_area_selected_var_a
                    val premiumUnselected = R.drawable.premium_area_unselected_var_a

                    this.setBackgroundResource(if (hasFocus) premiumSelected else premiumUnselected)

                    val logoSelected = R.drawable.ic_premium_main_selected_var_a
                    val logoUnselected = R.drawable.ic_premium_main_unselected_var_a

                    findViewById<ImageView>(R.id.premiumLogoSettings).setImageResource(
                        if (hasFocus) logoSelected else logoUnselected
                    )

                    if (hasFocus) {
                        previousSelectedPos = position
                        focusListener(item.iconRes)
                        positionSelectedListener(position)
                    } else {
                        previousSelectedPos = -1
                    }
                }

                if (position == focusedPosition) requestFocus()
                // The premium row always claims firstSelectableView and sets hasPremium, whatever
                // its position.
                firstSelectableView = this
                hasPremium = true
            }

            else -> holder.itemView.apply {
                // Covers the category and version-info layouts. Their text is set only when the
                // root view is itself a TextView.
                if (this is TextView) {
                    text = item.name
                }
                // The header reports selection only, never focusListener. Without
                // hasFocusableHeader it stays unfocusable and passes focus on.
                if (hasFocusableHeader && position == 0) {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) positionSelectedListener(position)
                    }
                }
            }
        }

        if (position == focusedPosition) {
            holder.itemView.apply {
                // A non-focusable row passes the focus target on. For example, if focusedPosition
                // is 1 and row 1 can't take focus, it becomes 2, and row 2 requests focus when
                // bound.
                if (isFocusable) requestFocus() else focusedPosition++
            }
        }
    }

    private object ItemCallback : DiffUtil.ItemCallback<SettingsItem>() {
        /**
         * Every pair counts as the same item, so updates show up as changes rather than moves.
         * Data-class equality then decides which rows rebind.
         */
        override fun areItemsTheSame(oldItem: SettingsItem, newItem: SettingsItem) = true
        override fun areContentsTheSame(
            oldItem: SettingsItem,
            newItem: SettingsItem,
        ) = oldItem == newItem
    }

    companion object {
        /**
         * These values are stored in iconRes to mark special rows. They are kept apart from -1,
         * which means a plain row with no icon.
         */
        const val TOGGLE_BTN = -3
        const val VERSION_INFO = -2
        const val PREMIUM = -4

        const val CATEGORY = 0
    }
}
