/*
 * Shows a list of purchase choices in a RecyclerView, turning each PurchaseAction into a row with
 * a header, price, old price, rent time, arrow icon and switch. ListAdapter diffs submitted lists
 * with the given item callback. getItemViewType sends SwitchCashbackUsageAction rows to
 * SwitchCashbackViewHolder and every other action to PurchaseVariantHolder, and both are built on
 * the same inflated layout. On bind, each holder fills its row and passes clicks to clickListener.
 * It passes focus changes both to focusSelector, which restyles the row, and to outFocusListener.
 * The isVariantsItems flag is read only during binding and decides whether the first row shows its
 * arrow.
 */
package ru.telvolin.mtstv.common.purchase

import ru.telvolin.mtstv.common.utils.fontStyle
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import ru.telvolin.mtstv.common.databinding.ItemPurchaseBinding
import ru.telvolin.mtstv.huawei.api.data.entity.Promocode

/**
 * Receives the bound PurchaseAction of whichever row is clicked; the holders reach it through
 * their adapter reference.
 */
class PurchaseAdapter(
    private val clickListener: (PurchaseAction) -> Unit,
    diffUtilCallback: DiffUtil.ItemCallback<PurchaseAction>,
) :
    ListAdapter<PurchaseAction, PurchaseAdapter.PurchaseViewHolder>(diffUtilCallback) {

    /**
     * Called by both holders after each focus change with the row's item and focus flag; the value
     * assigned here ignores both arguments.
     */
    internal val outFocusListener: (PurchaseAction, Boolean) -> Unit = { _, _ -> }

    /**
     * Read only inside PurchaseVariantHolder.bind, so changing it affects rows bound afterwards,
     * not rows already on screen.
     */
    var isVariantsItems: Boolean = false

    override fun onBindViewHolder(holder: PurchaseViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }


    /**
     * Both view types inflate ItemPurchaseBinding without attaching it to parent, since
     * RecyclerView adds the view itself; only the holder class differs.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseViewHolder {
        val itemBinding =
            ItemPurchaseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return when (viewType) {
            VIEW_TYPE_SWITCH_CASHBACK -> {
                SwitchCashbackViewHolder(this, itemBinding)
            }
            else -> PurchaseVariantHolder(this, itemBinding)
        }
    }

    /**
     * Must agree with onCreateViewHolder, because SwitchCashbackViewHolder casts its item and so
     * must only ever receive a SwitchCashbackUsageAction.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SwitchCashbackUsageAction -> VIEW_TYPE_SWITCH_CASHBACK
            else -> VIEW_TYPE_VARIANT
        }
    }

    abstract class PurchaseViewHolder(val binding: ItemPurchaseBinding) :
        RecyclerView.ViewHolder(binding.root) {

        abstract fun bind(item: PurchaseAction, position: Int)

        /**
         * Shared by both holders: with focus, the arrow turns black, the header and the three
         * texts take the selected colour and bold style, and view gets the selected background;
         * without focus they return to the unselected colours, normal style and a transparent
         * background.
         */
        fun focusSelector(view: View, hasFocus: Boolean) {
            val resources = itemView.context.resources

            val selectedIconForward = Color.BLACK
            val unselectedIconForward = resources.getColor(
                R.color.purchase_variants_icon_forward_color,
                null
            )
            val selectedTitle =
                resources.getColor(R.color.purchase_variants_item_text_selected_color, null)
            val unselectedTitle = resources.getColor(
                R.color.purchase_variants_icon_forward_color,
                null
            )
            val unselectedTextColor = resources.getColor(
                R.color.color_text_action_description_unselected_color,
                null
            )
            val selectedBackground = resources.getColor(R.color.color_background_selected, null)
            val unselectedBackground = Color.TRANSPARENT
            val selectedTextStyle = Typeface.BOLD
            val unselectedTextStyle = Typeface.NORMAL

            binding.iconForward.setColorFilter(
                if (hasFocus) selectedIconForward else unselectedIconForward
            )
            binding.headerName.setTextColor(if (hasFocus) selectedTitle else unselectedTitle)
            binding.price.setTextColor(if (hasFocus) selectedTitle else unselectedTextColor)
            binding.oldPrice.setTextColor(if (hasFocus) selectedTitle else unselectedTextColor)
            binding.rentTime.setTextColor(if (hasFocus) selectedTitle else unselectedTextColor)

            binding.headerName.fontStyle(if (hasFocus) selectedTextStyle else unselectedTextStyle)
            binding.price.fontStyle(if (hasFocus) selectedTextStyle else unselectedTextStyle)
            binding.oldPrice.fontStyle(if (hasFocus) selectedTextStyle else unselectedTextStyle)
            binding.rentTime.fontStyle(if (hasFocus) selectedTextStyle else unselectedTextStyle)

            view.setBackgroundColor(if (hasFocus) selectedBackground else unselectedBackground)
        }

    }

    class PurchaseVariantHolder(
        private val adapter: PurchaseAdapter,
        binding: ItemPurchaseBinding
    ) : PurchaseViewHolder(binding) {

        /**
         * Holders are recycled, so the listeners set here replace those of the row's previous item
         * and capture the current item and position.
         */
        override fun bind(item: PurchaseAction, position: Int) {
            binding.apply {
                with(itemView) {
                    if (item is ProductAction) {
                        headerName.text = item.name
                        // With an old price the price gets a separator, e.g. price "199" and
                        // oldPrice "299" show as "199 / " followed by a struck-through "299".
                        price.text =
                            if (item.oldPrice.isNotEmpty()) item.price + " / " else item.price
                        // OR-ing the flag is idempotent, so repeated binds of the same view keep a
                        // single strike-through.
                        oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        oldPrice.text = item.oldPrice
                        // Rent time shows with a leading space only when it is non-blank and trial
                        // is not allowed; otherwise the text is cleared to null.
                        rentTime.text = if (item.rentTime.isNotBlank() && item.isTrialAllowed.not()) {
                            " " + item.rentTime
                        } else null
                        purchaseDescription.isVisible = item.price.isNotEmpty()

                    } else if (item is AgreementAction || item is PaymentMethodAction){
                        headerName.text = item.title
                        price.text = item.description
                    } else if (item is PromocodeAction) {
                        headerName.text = context.resources.getString(R.string.promocode)
                        // Only an activated promocode gets a status line; any other state hides
                        // the description block.
                        when(item.state){
                            Promocode.State.ACTIVATED ->  price.text = context.resources.getString(R.string.promocode_activated)
                            else ->  purchaseDescription.isVisible = false
                        }
                    } else if (item is SwitchCashbackUsageAction) {
                    }
                    setOnClickListener {
                        adapter.clickListener.invoke(item)
                    }
                    // The first item keeps its place for the arrow but hides it unless variants are shown
                    iconForward.isInvisible = position == 0 && !adapter.isVariantsItems

                    setOnFocusChangeListener { view, hasFocus ->
                        focusSelector(view, hasFocus)
                        adapter.outFocusListener.invoke(item, hasFocus)
                    }
                    // Every bind of the first position requests focus, so that row takes focus
                    // whenever it is bound.
                    if (position == 0) {
                        requestFocus()
                    }
                }
            }

        }
    }

    class SwitchCashbackViewHolder(
        private val adapter: PurchaseAdapter,
        binding: ItemPurchaseBinding
    ) : PurchaseViewHolder(binding) {

        override fun bind(item: PurchaseAction, position: Int) {

            // The cast relies on getItemViewType routing only SwitchCashbackUsageAction to this
            // holder; any other item would throw ClassCastException.
            val usageAction = item as SwitchCashbackUsageAction
            val isAvilable = usageAction.isAvailable
            val balance = usageAction.balancePresentation

            binding.apply {
                with(itemView) {
                    val unavailableTextColor = context.resources.getColor(R.color.color_text_cashback_disable_color, null)
                    val availableTextColor = context.resources.getColor(R.color.card_title_color_selected, null)
                    val availableThemeColor = context.resources.getColor(R.color.base_menu_secondary_color, null)
                    // Unavailable cashback greys both texts with one colour; available cashback
                    // uses separate colours for header and balance.
                    if (isAvilable) {
                        headerName.setTextColor(availableTextColor)
                        price.setTextColor(availableThemeColor)
                    } else {
                        headerName.setTextColor(unavailableTextColor)
                        price.setTextColor(unavailableTextColor)
                    }

                    headerName.text = usageAction.header
                    price.text = balance

                    actionSwitch.isChecked = usageAction.isChecked

                    setOnClickListener {
                        adapter.clickListener.invoke(item)
                    }

                    setOnFocusChangeListener { view, hasFocus ->
                        focusSelector(view, hasFocus)
                        adapter.outFocusListener.invoke(item, hasFocus)
                    }

                    // These views belong to product rows and are hidden here because the layout is
                    // shared with PurchaseVariantHolder.
                    oldPrice.isVisible = false
                    rentTime.isVisible = false
                    iconForward.isVisible = false

                    // An unavailable row cannot take focus, so its focus styling never runs.
                    isFocusable = usageAction.isAvailable
                    // Clickable only when available and the balance is not zero: balance 0 or
                    // isAvailable false blocks clicks, while a negative balance leaves the row
                    // clickable with the switch below hidden, since the switch needs a balance
                    // above 0.
                    isClickable = !(!usageAction.isAvailable || usageAction.balance == 0)
                    actionSwitch.isVisible = usageAction.isAvailable && (usageAction.balance > 0)
                }

            }
        }
    }

    /**
     * VIEW_TYPE_SWITCH_CASHBACK is 0 and VIEW_TYPE_VARIANT is 1; onCreateViewHolder treats any
     * value other than the cashback type as a variant.
     */
    companion object {

        const val VIEW_TYPE_VARIANT = 1
        const val VIEW_TYPE_SWITCH_CASHBACK = 0
    }
}
