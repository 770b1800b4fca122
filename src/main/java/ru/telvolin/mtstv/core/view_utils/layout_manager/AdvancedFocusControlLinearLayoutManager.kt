/*
 * A LinearLayoutManager that remembers which adapter position holds focus, scrolls a newly focused
 * child to the start or centre of the list, and controls whether focus may leave the list at each
 * edge. onRequestChildFocus updates focusedPosition and smooth-scrolls the list. When focus comes
 * back into the list, onAddFocusables uses that position to return it to the same item, and
 * onInterceptFocusSearch decides what happens when no next view exists inside the list. A
 * ChildStateHelper, registered in init, saves the view hierarchy state of focusable children keyed
 * by position and restores it when they reattach; the adapter data callbacks clear or trim that
 * cache and shift focusedPosition. focusedPosition and the cached child states are saved in
 * FocusSavedState together with the parent state.
 */
package ru.telvolin.mtstv.core.view_utils.layout_manager

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.LruCache
import android.util.SparseArray
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * recyclerView must be the list this manager is attached to, because init configures it and focus
 * search and scrolling act on it.
 */
open class AdvancedFocusControlLinearLayoutManager constructor(
    context: Context,
    orientation: Int = RecyclerView.HORIZONTAL,
    val recyclerView: RecyclerView,
    val focusMode: FocusMode = FocusMode.CENTER,
) : LinearLayoutManager(context, orientation, false) {

    /**
     * Adapter position of the last focused child. It starts at 0, is reset when an adapter is
     * replaced and is shifted when items before it are removed.
     */
    var focusedPosition: Int = 0
    /**
     * When true and the list gains focus from outside, the child at focusedPosition (or the next
     * focusable after it) receives focus instead of the default choice.
     */
    var keepFocus: Boolean = true
    /**
     * Lets focus leave through the Up side once no next focus exists inside the list.
     */
    var focusOutSideStartAllowed: Boolean = true
    val focusOutSideEndAllowed: Boolean = true
    /**
     * Lets focus leave through the Back side; the Front side never lets focus out.
     */
    var focusOutFrontAllowed: Boolean = false
    /**
     * Keys saved child states by the adapter position that getPosition returns.
     */
    val childStateHelper = ChildStateHelper(
        this::getPosition
    )

    companion object {
        // Returns how far to scroll so the child starts at viewStart (START) or its centre lines
        // up with the range centre (CENTER); positive values scroll forward. E.g. range 0..1000
        // and child 700..900: CENTER gives 800 − 500 = 300, START gives 700.
        @JvmStatic
        fun computeScrollOffset(
            viewStart: Int,
            viewEnd: Int,
            childStart: Int,
            childEnd: Int,
            focusMode: FocusMode
        ) = when (focusMode) {
            FocusMode.START -> childStart - viewStart
            FocusMode.CENTER -> {
                val clientCenter = childStart + (childEnd - childStart) / 2.0
                Math.rint(clientCenter - (viewStart + viewEnd) / 2.0).toInt()
            }
        }
    }

    init {
        // Children take focus first, and the list itself is focusable only when none of them can
        // be.
        recyclerView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        // The listener saves and restores child state as children scroll out of and back into
        // view.
        recyclerView.addOnChildAttachStateChangeListener(childStateHelper)
    }


    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        // Only replacing an existing adapter resets; setting the first adapter keeps any
        // focusedPosition set before it.
        if (oldAdapter != null) {
            focusedPosition = 0
            childStateHelper.clear()
        }
        super.onAdapterChanged(oldAdapter, newAdapter)
    }

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        // In START mode the default RecyclerView focus search is used unchanged.
        if (focusMode == FocusMode.START) return null
        val focusFinder = FocusFinder.getInstance()
        val rv = recyclerView
        val nextFocus = when (direction) {
            // Sequential focus directions are mapped onto the scroll axis
            View.FOCUS_BACKWARD, View.FOCUS_FORWARD -> {
                when {
                    canScrollHorizontally() -> focusFinder.findNextFocus(
                        rv,
                        focused,
                        if (direction == View.FOCUS_FORWARD) View.FOCUS_RIGHT else View.FOCUS_LEFT
                    )
                    canScrollVertically() -> focusFinder.findNextFocus(
                        rv,
                        focused,
                        if (direction == View.FOCUS_FORWARD) View.FOCUS_DOWN else View.FOCUS_UP
                    )
                    else -> null
                }
            }
            else -> focusFinder.findNextFocus(rv, focused, direction)
        }
        // The edge handling below runs only when no view inside the list lies in that direction.
        if (nextFocus != null) return nextFocus
        // While the list is still scrolling, focus stays on the current view, so key presses
        // during a scroll cannot move it out of the list.
        if (rv.scrollState != RecyclerView.SCROLL_STATE_IDLE) return focused
        // Converts the key direction into a list-relative side. For example, in a vertical list
        // FOCUS_DOWN is Front and FOCUS_LEFT is Down.
        val side = when (orientation) {
            RecyclerView.HORIZONTAL -> when (direction) {
                View.FOCUS_LEFT -> Side.Back
                View.FOCUS_UP -> Side.Up
                View.FOCUS_RIGHT -> Side.Front
                View.FOCUS_DOWN -> Side.Down
                else -> Side.Back
            }
            else -> when (direction) {
                View.FOCUS_LEFT -> Side.Down
                View.FOCUS_UP -> Side.Back
                View.FOCUS_RIGHT -> Side.Up
                View.FOCUS_DOWN -> Side.Front
                else -> Side.Back
            }
        }
        // Returning focused keeps focus where it is. Front always does this, and Back lets focus
        // out only when focusOutFrontAllowed is true.
        when (side) {
            Side.Back -> if (!focusOutFrontAllowed) return focused
            Side.Front -> return focused
            Side.Up -> if (!focusOutSideStartAllowed) return focused
            Side.Down -> if (!focusOutSideEndAllowed) return focused
        }
        // Passes the search to the parent so focus can move to a view outside the list, and keeps
        // the current view if none is found.
        return rv.parent.focusSearch(focused, direction) ?: focused
    }


    enum class FocusMode {
        START,
        CENTER,
    }

    enum class Side {
        Back, // a.k.a. left or up
        Front, // a.k.a. right or down
        Up, // up in horizontal lists, right in vertical lists
        Down // down in horizontal lists, left in vertical lists
    }

    override fun onItemsUpdated(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        val positionEnd = positionStart + itemCount

        // Drops cached states for the updated range so rebound items do not restore old view
        // state; e.g. start 3 with count 2 removes keys "3" and "4".
        for (i in positionStart until positionEnd) {
            childStateHelper.childStates.remove(i.toString())
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val helper = childStateHelper
        // Any failure while reading the state is swallowed, and whatever was already applied is
        // kept.
        runCatching {
            // Ignore unknown states.
            if (state is FocusSavedState) {
                focusedPosition = state.focusedPosition
                helper.clear()
                val childStates = state.childStates
                // Cached states are copied back only while the helper is enabled.
                if (helper.enable && childStates != null) {
                    val keySet = childStates.keySet()
                    if (keySet != null) {
                        for (key in keySet) {
                            helper.childStates.put(key, childStates.getSparseParcelableArray(key))
                        }
                    }
                }
                val parentState = state.parentState
                if (parentState != null) {
                    super.onRestoreInstanceState(parentState)
                }
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val state = FocusSavedState()
        state.focusedPosition = focusedPosition
        val helper = childStateHelper
        val bundle = Bundle()
        // When the helper is disabled an empty bundle is saved.
        if (helper.enable) {
            // snapshot() gives a copy of the cache entries, so the cache is not iterated directly.
            helper.childStates.snapshot().forEach { (key, value) ->
                bundle.putSparseParcelableArray(key, value)
            }
        }
        state.childStates = bundle
        state.parentState = superState
        return state
    }

    /**
     * Used internally to find the next view according to current focus position.
     *
     * @return The first attached view from the focused position on that has focusables, or null.
     */
    fun findFirstFocusable(): View? {
        // Returns null as soon as the focused position or any later position has no attached view,
        // so the search never goes past the first gap.
        findViewByPosition(focusedPosition)?.let { firstFocusedChild ->
            if (firstFocusedChild.hasFocusable()) return firstFocusedChild
            for (position in focusedPosition + 1 until itemCount) {
                val view = findViewByPosition(position) ?: return null
                if (view.hasFocusable()) return view
            }
        }
        return null
    }

    override fun onAddFocusables(
        recyclerView: RecyclerView,
        views: ArrayList<View>,
        direction: Int,
        focusableMode: Int,
    ): Boolean {
        return when {
            // While the list already holds focus, normal movement between children applies.
            recyclerView.hasFocus() -> super.onAddFocusables(recyclerView, views, direction, focusableMode)
            keepFocus -> findFirstFocusable().let {
                if (it != null) {
                    // Records the chosen child's position and offers only its focusables;
                    // returning true stops RecyclerView from adding the other children's
                    // focusables.
                    focusedPosition = getPosition(it)
                    it.addFocusables(views, direction, focusableMode)
                    true
                } else {
                    super.onAddFocusables(recyclerView, views, direction, focusableMode)
                }
            }
            else -> super.onAddFocusables(recyclerView, views, direction, focusableMode)
        }
    }

    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        // Insertions shift positions, so every position-keyed saved state is dropped;
        // focusedPosition is not adjusted here.
        childStateHelper.clear()
    }

    override fun onItemsChanged(recyclerView: RecyclerView) {
        // A full data change makes every stored position meaningless.
        childStateHelper.clear()
    }

    override fun onItemsMoved(recyclerView: RecyclerView, from: Int, to: Int, itemCount: Int) {
        // Moves also shift keys, and focusedPosition is not adjusted for them.
        childStateHelper.clear()
    }

    override fun onItemsRemoved(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        val pos = focusedPosition

        // Only removals before the focused item move it. If the removed range covers the focused
        // item, focus falls to positionStart; otherwise it shifts back by itemCount. E.g. pos 5:
        // removing 2..3 gives 3, and removing 4..6 gives 4.
        if (positionStart < pos) {
            val delta = positionStart - pos // negative
            focusedPosition = if (positionStart + itemCount > pos) { // inclusive
                pos + delta
            } else {
                pos - itemCount
            }
        }

        childStateHelper.clear()
        super.onItemsRemoved(recyclerView, positionStart, itemCount)
    }

    override fun onRequestChildFocus(parent: RecyclerView, state: RecyclerView.State, child: View, focused: View?): Boolean {
        // During a smooth scroll or a layout pass the default handling applies, so a running
        // scroll is not redirected.
        if (isSmoothScrolling || parent.isComputingLayout) {
            return super.onRequestChildFocus(parent, state, child, focused)
        }

        val orientation = orientation
        val focusMode = focusMode

        // Offsets are measured against the area inside the padding when clipToPadding is set, and
        // against the full size otherwise.
        if (orientation == HORIZONTAL) {
            val scrollOffsetX = computeScrollOffset(
                if (clipToPadding) paddingLeft else 0,
                width - if (clipToPadding) paddingRight else 0,
                getDecoratedLeft(child),
                getDecoratedRight(child),
                focusMode
            )
            val position = getPosition(child)

            // The list scrolls only when focus moves to a different position, so refocusing the
            // same item causes no scroll.
            if (position != focusedPosition) {
                focusedPosition = position
                if (scrollOffsetX != 0) parent.smoothScrollBy(scrollOffsetX, 0)
            }
        } else {
            val scrollOffsetY = computeScrollOffset(
                if (clipToPadding) paddingTop else 0,
                height - if (clipToPadding) paddingBottom else 0,
                getDecoratedTop(child),
                getDecoratedBottom(child),
                focusMode
            )
            val position = getPosition(child)

            if (position != focusedPosition) {
                focusedPosition = position
                if (scrollOffsetY != 0) parent.smoothScrollBy(0, scrollOffsetY)
            }
        }
        // Returning true tells RecyclerView the scroll was handled, which suppresses its own
        // scroll-into-view.
        return true
    }


    /**
     * Saves each focusable child's hierarchy state when it detaches and restores it once when the
     * same position reattaches. Nothing is saved, restored or cleared while enable is false.
     */
    class ChildStateHelper(val getter: (View) -> Int) : RecyclerView.OnChildAttachStateChangeListener {

        val childStates: LruCache<String, SparseArray<Parcelable>>
        var enable: Boolean

        init {
            // With the default size of one per entry, this limit keeps entries from being evicted
            // by size; they leave only through clear or removal.
            childStates = LruCache(Int.MAX_VALUE)
            enable = true
        }

        fun clear() {
            if (enable) childStates.evictAll()
        }

        @SuppressLint("SwitchIntDef")
        override fun onChildViewAttachedToWindow(view: View) {
            if (!enable) return;
            // Non-focusable children are skipped; FOCUSABLE and FOCUSABLE_AUTO both reach the else
            // branch.
            when (view.focusable) {
                View.NOT_FOCUSABLE -> return
                else -> {
                    val position = getter(view).toString()
                    // Uses remove rather than get, so each saved state is applied only once.
                    val ss = childStates.remove(position)
                    if (ss != null) {
                        view.restoreHierarchyState(ss)
                    }
                }
            }
        }

        @SuppressLint("SwitchIntDef")
        override fun onChildViewDetachedFromWindow(view: View) {
            if (!enable) return
            when (view.focusable) {
                View.NOT_FOCUSABLE -> return
                else -> {
                    val ss = SparseArray<Parcelable>()
                    view.saveHierarchyState(ss)

                    val position = getter(view).toString()
                    // A later detach at the same position replaces the older state.
                    childStates.put(position, ss)
                }
            }
        }
    }

    /**
     * Carries focusedPosition, the bundle of child states and the LinearLayoutManager's own state
     * in one parcel.
     */
    private class FocusSavedState : Parcelable {
        var focusedPosition = 0
        var childStates: Bundle? = Bundle.EMPTY
        var parentState: Parcelable? = null

        constructor() {}
        constructor(source: android.os.Parcel?) {
            // Fields are read in the same order writeToParcel writes them; changing one order
            // without the other breaks restoring.
            focusedPosition = source!!.readInt()
            childStates = source.readBundle(javaClass.classLoader)
            parentState = source.readParcelable(javaClass.classLoader)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
            dest.writeInt(focusedPosition)
            dest.writeBundle(childStates)
            dest.writeParcelable(parentState, 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FocusSavedState?> = object : Parcelable.Creator<FocusSavedState?> {
                override fun createFromParcel(source: android.os.Parcel): FocusSavedState {
                    return FocusSavedState(source)
                }

                override fun newArray(size: Int): Array<FocusSavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
