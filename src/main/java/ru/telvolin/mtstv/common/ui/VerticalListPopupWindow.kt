/*
 * Shows a focusable bubble popup holding a vertical list of clickable items next to an anchor
 * view, and builds the menus for favorite channels and watch history. The Builder creates the
 * window in with(), inflates one item layout per addItem() call into the bubble's root layout, and
 * build() hands back that same window. show() expects the items to be added already: it measures
 * them, focuses the first one, and recolors the first name and icon views it finds. Each item
 * click runs its action and then dismisses the popup, and the dismiss listener calls doOnClose.
 * The block item checks that the saved profile is an admin and asks for a PIN before unblocking.
 */
package ru.telvolin.mtstv.common.ui

import android.content.Context
import android.graphics.Point
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.iterator
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import com.cpiz.android.bubbleview.BubbleLinearLayout
import com.cpiz.android.bubbleview.BubblePopupWindow
import com.cpiz.android.bubbleview.RelativePos
import kotlinx.coroutines.launch
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.mtstv.common.compose.pincode.PinCodeExperimentWrapper
import ru.telvolin.mtstv.common.menu_screens.channel_adjustment.ChannelsAdjustViewModel
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoritesViewModel
import ru.telvolin.mtstv.common.parentcontrol.ParentControlViewModel
import ru.telvolin.mtstv.huawei.api.domain.model.common.VodCommonModel
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.telvolin.mtstv.common.menu_screens.channel_adjustment.lockChannel
import ru.telvolin.mtstv.common.menu_screens.channel_adjustment.unlockChannel
import ru.telvolin.mtstv.common.utils.showSnackbar

class VerticalListPopupWindow(
    private val context: Context,
    private val doOnClose: () -> Unit
) {

    /**
     * Bubble layout that holds the item views; Builder.addItem appends to it directly, so its
     * child order is the menu order.
     */
    private val rootLayout: BubbleLinearLayout
    /**
     * Builder click listeners dismiss this window, which leads to doOnClose through the listener
     * set in init.
     */
    private val popupImpl: BubblePopupWindow

    init {
        val bubblePopupContainer: View = View.inflate(context, R.layout.bubble_popup_container, null)
        rootLayout = bubblePopupContainer.findViewById<View>(R.id.bubbleRoot) as BubbleLinearLayout
        popupImpl = BubblePopupWindow(bubblePopupContainer, rootLayout).apply {
            // A focusable PopupWindow receives key events, so D-pad navigation reaches the list
            // items.
            isFocusable = true
            // Runs on every dismissal, whether an item click or the back key or an outside touch
            // closed the popup.
            setOnDismissListener { doOnClose() }
        }
    }

    /** [forceShowDown] puts the popup below the anchor even where it does not fit there. */
    fun show(anchor: View, function: (() -> Unit)?, forceShowDown: Boolean = false) {
        // UNSPECIFIED specs give the bubble's natural size with its current items, before it is
        // placed on screen, so items added later are not counted.
        rootLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val layoutHeight: Int = rootLayout.measuredHeight
        val layoutWidth: Int = rootLayout.measuredWidth

        // coordinates where anchor view is located
        val location = IntArray(2)
        // location[0] is the anchor's left edge and location[1] its top edge, in screen pixels.
        anchor.getLocationOnScreen(location)

        //screen size
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.defaultDisplay
        val point = Point()
        display.getSize(point)
        // Example: an anchor at x=100 with width 200 and a popup 300 wide on a 1920 screen gives
        // 600 < 1920, so the popup fits to the right.
        val itemIsFittedRight = anchor.width + location[0] + layoutWidth < point.x
        val itemIsFittedLeft = location[0] - layoutWidth > 0
        val itemIsFittedTop = location[1] - layoutHeight > 0
        // Both vertical checks start from the anchor's top edge. Example: y=900, popup height 250,
        // screen height 1080 gives 1150, so it does not fit below; 650 > 0, so it fits above.
        val itemIsFittedBottom = location[1] + layoutHeight < point.y

        // prefer the side where the popup fits on screen
        val xPos = if (itemIsFittedRight) RelativePos.TO_RIGHT else if (itemIsFittedLeft) RelativePos.TO_LEFT else RelativePos.CENTER_HORIZONTAL
        // forceShowDown skips both fit checks. CENTER_VERTICAL is used only when the popup fits
        // neither below nor above.
        val yPos = if (forceShowDown || itemIsFittedBottom) RelativePos.ALIGN_TOP else if (itemIsFittedTop) RelativePos.ALIGN_BOTTOM else RelativePos.CENTER_VERTICAL
        popupImpl.apply {
            mArrowPosDelta = 50
            showArrowTo(
                anchor,
                RelativePos(xPos, yPos)

            )
        }
        // Runs after the popup is shown and before the first item takes focus.
        function?.invoke()
        // Starts D-pad focus on the top item; with no items nothing is focused.
        rootLayout.children.firstOrNull()?.requestFocus()

        // Saved before the recolor so the focus listener can restore it when the first item loses
        // focus.
        val defaultFillColor = rootLayout.fillColor
        val bckgColor = context.getColor(R.color.dialog_item_selected)
        // The first item took focus before the focus listeners below were attached, so the
        // highlight fill is set by hand to match.
        rootLayout.setFillColor(bckgColor)
        // findViewById returns the first matching view, which is the first item's name here, the
        // same item that was just focused. The icon line below works the same way.
        rootLayout.findViewById<TextView>(R.id.name).setTextColor(ContextCompat.getColor(context, R.color.text_color_almost_white))
        rootLayout.findViewById<ImageView>(R.id.icon).setColorFilter(ContextCompat.getColor(context, R.color.text_color_almost_white))
        // Tags each child with its position; only tag 0 is checked. Each call to show replaces the
        // previous listeners.
        rootLayout.iterator().withIndex().forEach { (index, child) ->
            child.tag = index
            child.setOnFocusChangeListener { view, hasFocus ->
                // the bubble takes the highlight color while its first item is focused
                if (view.tag == 0) {
                    // Focus changes on the other items leave the fill as it is.
                    rootLayout.setFillColor(if (hasFocus) bckgColor else defaultFillColor)
                }
            }
        }
    }

    /**
     * with() must be called before addItem or build, or the lateinit window throws
     * UninitializedPropertyAccessException.
     */
    class Builder {

        /**
         * Picks which item layout is inflated for the first, inner or last position in the list.
         */
        enum class Type {
            TOP, MIDDLE, BOTTOM
        }

        private lateinit var popupImpl: VerticalListPopupWindow
        fun with(context: Context, doOnClose: () -> Unit) {
            popupImpl = VerticalListPopupWindow(context, doOnClose)
        }

        /**
         * Type only selects the layout for the item's place in the list. A null iconAttr leaves the
         * layout's own icon as it is.
         */
        fun addItem(iconAttr: Int?, title: String?, doOnClick: (() -> Unit)?, type: Type = Type.MIDDLE) {
            val layout = when (type) {
                Type.TOP -> R.layout.item_dialog_top
                Type.MIDDLE -> R.layout.item_dialog
                Type.BOTTOM -> R.layout.item_dialog_bottom
            }
            // The captured title, icon and click action are bound when the view is inflated below.
            val bind: (View) -> Unit = { view ->
                view.findViewById<TextView>(R.id.name).text = title
                iconAttr?.let { view.findViewById<ImageView>(R.id.icon).setImageResource(it) }
                view.setOnClickListener {
                    // The action runs first, and the dismissal that follows triggers doOnClose.
                    doOnClick?.invoke()
                    // This reaches the outer window's BubblePopupWindow, so any item click closes
                    // the whole menu.
                    popupImpl.popupImpl.dismiss()
                }
            }
            val itemView = View.inflate(popupImpl.context, layout, null).also(bind)
            popupImpl.rootLayout.addView(itemView)
        }

        /**
         * Returns the same instance on every call; calling with() again starts a new window.
         */
        fun build(): VerticalListPopupWindow {
            return popupImpl
        }
    }

    companion object {

        /**
         * Adds a favorite toggle as TOP, a block toggle, and a play item only when
         * doOnPlayFavorite is given.
         */
        fun createFavoriteChannelDialog(
            context: Context,
            fragmentManager: FragmentManager,
            channel: ChannelForPlaying,
            favoriteTv: FavoriteTvModel,
            favoritesVm: FavoritesViewModel,
            parentControlVm: ParentControlViewModel,
            channelsAdjustVm: ChannelsAdjustViewModel,
            anchor: View,
            lifecycleOwner: LifecycleOwner,
            sendEvent: ((String) -> Unit)? = null,
            doOnAddToBlock: ((Boolean) -> Unit)? = null,
            doOnAddToFavorite: ((Boolean) -> Unit)? = null,
            doOnClose: () -> Unit,
            doOnPlayFavorite: (() -> Unit)? = null,
        ): VerticalListPopupWindow {
            val builder = Builder()
            builder.with(context = context, doOnClose = doOnClose)

            // The label and the add flag both come from channel.isFavorite when the menu is built.
            // For example, isFavorite=true gives the remove label and add=false.
            builder.addItem(
                null,
                context.getString(if (channel.isFavorite) R.string.remove_from_favorites else R.string.add_to_favorites),
                AddChannelToFavoritesAction(
                    doOnAddToFavorite = doOnAddToFavorite,
                    sendEvent = sendEvent,
                    add = !channel.isFavorite
                ),
                Builder.Type.TOP
            )

            builder.addItem(
                null,
                context.getString(if (channel.isBlocked) R.string.unblock_channel else R.string.block_channel),
                CreateBlockOptionAction(
                    onBlockClicked = FavoriteChannelClickHandler(
                        channel = channel,
                        favoriteTv = favoriteTv,
                        parentControlVm = parentControlVm,
                        context = context,
                        channelsAdjustVm = channelsAdjustVm,
                        anchor = anchor,
                        lifecycleOwner = lifecycleOwner,
                        fragmentManager = fragmentManager,
                        sendEvent = sendEvent,
                        doOnAddToBlock = doOnAddToBlock
                    ),
                    channel = channel
                ),
                if (doOnPlayFavorite == null) Builder.Type.BOTTOM else Builder.Type.MIDDLE
            )

            if (doOnPlayFavorite != null) {
                builder.addItem(null, context.getString(R.string.play), doOnPlayFavorite, Builder.Type.BOTTOM)
            }

            return builder.build()
        }

        /**
         * Locks a channel that is not blocked and unlocks a blocked one. Only unlocking passes a
         * PIN, and a null PIN becomes the empty string.
         */
        private suspend fun changeChannelLockInternal(
            favoriteTv: FavoriteTvModel,
            channel: ChannelForPlaying,
            pinFromHeader: String? = null,
            channelsAdjustVm: ChannelsAdjustViewModel,
            anchor: View,
            context: Context,
            sendEvent: ((String) -> Unit)?,
            doOnAddToBlock: ((Boolean) -> Unit)?
        ) {
            if (!channel.isBlocked) {
                // The success callback reports true to doOnAddToBlock, shows the locked snackbar,
                // and sends "add_to_block".
                val doOnSuccess: () -> Unit = {
                    doOnAddToBlock?.invoke(true)
                    anchor.showSnackbar(context.getString(R.string.channel_locked))
                    sendEvent?.invoke("add_to_block")
                }
                channelsAdjustVm.lockChannel(channel, doOnSuccess)

            } else {
                // The unlock callback mirrors the lock one, with false, the unlocked snackbar and
                // "add_to_unblock".
                val doOnSuccess: () -> Unit = {
                    doOnAddToBlock?.invoke(false)
                    anchor.showSnackbar(context.getString(R.string.channel_unlocked))
                    sendEvent?.invoke("add_to_unblock")
                }
                channelsAdjustVm.unlockChannel(channel, pinFromHeader.orEmpty(), doOnSuccess)
            }
            // Runs after either branch, whatever lockChannel or unlockChannel did with the
            // callback.
            favoriteTv.channel = channel
        }

        /**
         * Builds a one-item menu with Delete in the default MIDDLE layout.
         */
        fun createMovieHistoryOptionsPopup(
            context: Context,
            vod: VodItem,
            sendEvent: ((String) -> Unit)?,
            doOnRemove: ((Boolean) -> Unit)?,
            doOnClose: () -> Unit,
        ): VerticalListPopupWindow {
            val builder = Builder()
            builder.with(context = context, doOnClose = doOnClose)

            builder.addItem(
                null,
                context.getString(R.string.delete),
                MovieDeleteCardAction(
                    onRemoveClicked = vod.onDeleteVodCard(sendEvent, doOnRemove),
                    vod = vod
                )
            )
            return builder.build()
        }

        /**
         * The returned lambda ignores both its VodItem argument and the receiver. It removes
         * nothing itself; it only sends "remove_vod_bookmark" and reports true to doOnRemove.
         */
        private fun VodItem.onDeleteVodCard(
            sendEvent: ((String) -> Unit)?,
            doOnRemove: ((Boolean) -> Unit)?
        ): (VodItem) -> Unit = { _: VodItem ->
            sendEvent?.invoke("remove_vod_bookmark")
            doOnRemove?.invoke(true)
        }

        /**
         * Implements the block item's click as a (ChannelForPlaying) -> Unit so
         * CreateBlockOptionAction can call it.
         */
        class FavoriteChannelClickHandler(
            private val channel: ChannelForPlaying,
            private val favoriteTv: FavoriteTvModel,
            private val parentControlVm: ParentControlViewModel,
            private val context: Context,
            private val channelsAdjustVm: ChannelsAdjustViewModel,
            private val anchor: View,
            private val lifecycleOwner: LifecycleOwner,
            private val fragmentManager: FragmentManager,
            private val sendEvent: ((String) -> Unit)?,
            private val doOnAddToBlock: ((Boolean) -> Unit)?
        ) : (ChannelForPlaying) -> Unit {
            override fun invoke(it: ChannelForPlaying) {
                // The coroutine is tied to lifecycleOwner's lifecycle scope and is cancelled when
                // that lifecycle is destroyed.
                lifecycleOwner.lifecycleScope.launch {
                    // Only the success result is handled; nothing happens in any other case.
                    parentControlVm.getCurrentSavedProfile().onSuccess { currentProfile ->
                        if (currentProfile.isAdmin) {
                            // Checks the channel captured at construction, not the invoke
                            // argument.
                            if (!channel.isBlocked) {
                                // Locking needs no PIN, so null is passed.
                                changeChannelLockInternal(
                                    favoriteTv,
                                    channel,
                                    null,
                                    channelsAdjustVm,
                                    anchor,
                                    context,
                                    sendEvent,
                                    doOnAddToBlock
                                )
                            } else {
                                // Unblocking waits for the PIN dialog; this suspend callback
                                // receives the entered PIN and forwards it to the unlock path.
                                val pinFromHeader: suspend (String) -> Unit = { pin ->
                                    changeChannelLockInternal(
                                        favoriteTv,
                                        channel,
                                        pin,
                                        channelsAdjustVm,
                                        anchor,
                                        context,
                                        sendEvent,
                                        doOnAddToBlock
                                    )
                                }
                                PinCodeExperimentWrapper(
                                    fragmentManager = fragmentManager,
                                    context = context,
                                    pinCallback = pinFromHeader
                                ).showPinCode()
                            }
                        } else {
                            // Profiles that are not admin only see a snackbar, and the channel
                            // state does not change.
                            anchor.showSnackbar(context.getString(R.string.disable_block_channels))
                        }
                    }
                }
            }
        }


        /**
         * Adapts the channel handler to the Builder's () -> Unit click action by binding the
         * channel.
         */
        class CreateBlockOptionAction(
            private val onBlockClicked: ((ChannelForPlaying) -> Unit)?,
            private val channel: ChannelForPlaying
        ) : () -> Unit {
            override fun invoke() {
                onBlockClicked?.invoke(channel)
            }
        }

        /**
         * add is fixed when the menu is built, so each click reports the same direction.
         */
        class AddChannelToFavoritesAction(
            private val doOnAddToFavorite: ((Boolean) -> Unit)?,
            private val sendEvent: ((String) -> Unit)?,
            private val add: Boolean
        ) : () -> Unit {

            override fun invoke() {
                if (add) {
                    // doOnAddToFavorite receives true with "add_to_favorite", and false with
                    // "remove_to_favorite" in the else branch.
                    doOnAddToFavorite?.invoke(true)
                    sendEvent?.invoke("add_to_favorite")
                } else {
                    doOnAddToFavorite?.invoke(false)
                    sendEvent?.invoke("remove_to_favorite")
                }
            }
        }

        /**
         * Binds the VodItem so the one-argument remove handler fits the Builder's click action.
         */
        class MovieDeleteCardAction(
            private val onRemoveClicked: ((VodItem) -> Unit)?,
            private val vod: VodItem,
        ) : () -> Unit {

            override fun invoke() {
                onRemoveClicked?.invoke(vod)
            }
        }

        class BookmarkOptionsAction(
            private val sendEvent: ((value: String) -> Unit)?,
            private val doOnPlayBookmark: () -> Unit,
            private val continueWatching: Boolean
        ) : () -> Unit {
            /**
             * The event name depends on continueWatching, but doOnPlayBookmark is called in both
             * cases.
             */
            override fun invoke() {
                val value =
                    if (continueWatching) "continue_watching"
                    else "remove_from_continue_watching"

                sendEvent?.invoke(value)
                doOnPlayBookmark.invoke()
            }
        }

        /**
         * Binds vod so the play handler can serve as a no-argument click action; a null handler
         * makes the click do nothing.
         */
        class FavoritesOptionsAction(
            private val onPlayClicked: ((VodCommonModel) -> Unit)?,
            private val vod: VodCommonModel,
        ) : () -> Unit {

            override fun invoke() {
                onPlayClicked?.invoke(vod)
            }
        }

    }
}
