/*
 * Shows a titled horizontal row of VOD cards and reports clicks, per-card visibility and a
 * list-shown event to its owner through three listener properties. setItems and setNextFocusUpView
 * pass state into the inner adapter, which builds each card, requests a poster sized to the
 * focused card and registers the card with a VisibilityTracker that calls onItemShownListener.
 * onVisibilityChanged starts or stops that tracker and fires onContentListShow at once when items
 * exist, or holds it back through shouldSendShowOnNonEmpty until setItems brings a non-empty list.
 * Posters of all cards in one adapter load on one shared thread pool.
 */
package ru.telvolin.feature_content_screen_impl.features.seemore

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import atv.version.mts.R

import ru.telvolin.feature_content_screen_impl.databinding.ContentVodShelfViewBinding
import ru.telvolin.mtstv.inject
import ru.telvolin.mtstv.common.posters2.usecase.ResolveLabelTypeUseCase
import ru.telvolin.mtstv.common.posters2.utils.LoadPosterThreadFactory
import ru.telvolin.mtstv.common.posters2.view.VodCardDelayBindParameters
import ru.telvolin.mtstv.common.posters2.view.VodCardLayoutView
import ru.telvolin.mtstv.common.posters2.view.viewmodel.PurchaseTypeLabelsColorScheme
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.core.view_utils.layout_manager.AdvancedFocusControlLinearLayoutManager
import ru.elsavo.common_api.VisibilityTrackingInfo

internal class ContentVodShelfView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Wraps one card's data for the tracker; copy builds a new instance with the same data and the
     * given followFirstItem, and its tracked flag starts false.
     */
    internal class VodTrackingData(val data: SeeMoreView.VodCardUiData) : VisibilityTrackingInfo {
        override var tracked: Boolean = false
        override var followFirstItem: Boolean = false
        override fun copy(followFirstItem: Boolean): VisibilityTrackingInfo = VodTrackingData(data).also { it.followFirstItem = followFirstItem }
    }

    private class ItemsAdapter(
        val visibilityTracker: VisibilityTracker,
        val onItemClickListener: (SeeMoreView.VodCardUiData) -> Unit
    ) :
        RecyclerView.Adapter<ItemsAdapter.VodViewHolder>() {

        /**
         * Width and height are read once per holder from the focused-card dimensions, so every
         * poster URL requests the focused size even for unfocused cards.
         */
        class VodViewHolder(val owner: ItemsAdapter, val vodView: VodCardLayoutView) :
            RecyclerView.ViewHolder(vodView) {
            val width = vodView.resources.getDimensionPixelOffset(R.dimen.vod_card_width_focused_new)
            val height =
                vodView.resources.getDimensionPixelOffset(R.dimen.vod_card_height_focused_new)
        }

        /**
         * Resolved once per adapter through inject and handed to every card this adapter creates.
         */
        private val colorScheme: PurchaseTypeLabelsColorScheme =
            inject(ResolveLabelTypeUseCase::class.java, null, null).value.colorScheme.value
        /**
         * setItems replaces this list as a whole; item count and every bind index into it, so it
         * must change only together with a notify call.
         */
        var data: List<SeeMoreView.VodCardUiData> = emptyList()
        var nextFocusUpView: View? = null

        /**
         * Three fixed threads with an unbounded queue; idle threads end after 10 s, so a closed
         * screen's pool holds none. Every card this adapter binds shares it.
         */
        private val commonPostersExecutor = ThreadPoolExecutor(
            3, 3,
            10_000L, TimeUnit.MILLISECONDS,
            LinkedBlockingQueue(),
            LoadPosterThreadFactory("ContentScreenVodPool")
        ).apply { allowCoreThreadTimeOut(true) }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodViewHolder {
            val vodCardView = VodCardLayoutView(
                context = parent.context,
                labelsColorScheme = colorScheme
            )
            vodCardView.isFocusable = true
            vodCardView.isFocusableInTouchMode = true
            // Set here for a new holder and set again on every bind.
            if (nextFocusUpView != null) {
                vodCardView.nextFocusUpId = nextFocusUpView!!.id
            }
            return VodViewHolder(this, vodCardView)
        }

        /**
         * A card leaving the window stops being tracked; onBindViewHolder registers it again when
         * it is bound.
         */
        override fun onViewDetachedFromWindow(holder: VodViewHolder) {
            visibilityTracker.removeView(holder.itemView)
        }

        override fun getItemCount() = data.size

        /**
         * purge drops cancelled tasks still waiting in the unbounded queue, so loads for recycled
         * cards do not pile up there.
         */
        override fun onViewRecycled(holder: VodViewHolder) {
            (holder.itemView as? VodCardLayoutView)?.clearViews()
            commonPostersExecutor.purge()
        }

        /**
         * A new VodTrackingData is made on each bind, so a reused holder is reported as unseen for
         * its new item.
         */
        override fun onBindViewHolder(holder: VodViewHolder, position: Int) {
            holder.itemView.let { itemView ->
                val trackingData = VodTrackingData(data[position])
                visibilityTracker.addView(itemView, trackingData)
            }

            val item = data[position]

            val imageUrl =
                ImageType.buildCustomSizeUrlFromPx(
                    holder.width,
                    holder.height,
                    item.vodData.imageUrl
                )

            // The logo list always holds exactly one entry, the partner logo URL.
            val delayBindParameters = VodCardDelayBindParameters(
                id = item.vodData.gid,
                posterUrl = imageUrl,
                logos = listOf(item.vodData.partnerLogoUrl),
                ratingId = item.vodData.ageRestriction,
                progress = item.vodData.progress,
                parentControlRating = item.vodData.parentControlRating
            )

            holder.vodView.bindData(
                data = item.cardData,
                vodCardDelayBindParameters = delayBindParameters,
                vodPostersExecutor = holder.owner.commonPostersExecutor
            )
            holder.vodView.setDimEffect(isRowSelected = true, isHideMeta = false)
            // Falls back to NO_ID so a recycled card does not keep the focus target of an earlier
            // setNextFocusUpView call.
            holder.vodView.nextFocusUpId = nextFocusUpView?.id ?: View.NO_ID
            holder.vodView.setOnClickListener { onItemClickListener(item) }
        }
    }

    /**
     * Set when the view becomes visible while empty, cleared on hide or once the event fires; for
     * example, shown with no items, then setItems with three, gives one onContentListShow.
     */
    private var shouldSendShowOnNonEmpty: Boolean = false

    // The generated binding exposes inflate(inflater, parent, attachToParent), or inflate(inflater, parent) for <merge> layouts
    private val binding: ContentVodShelfViewBinding = run {
        val inflater = LayoutInflater.from(this.context)
        // inflate is static, so it is invoked with a null receiver; both forms attach the layout
        // to this LinearLayout.
        val inflateMethod = ContentVodShelfViewBinding::class.java.methods
            .first { it.name == "inflate" && it.parameterTypes.size >= 2 }
        if (inflateMethod.parameterTypes.size == 3) {
            inflateMethod.invoke(null, inflater, this, true) as ContentVodShelfViewBinding
        } else {
            inflateMethod.invoke(null, inflater, this) as ContentVodShelfViewBinding
        }
    }

    /**
     * Only VodTrackingData reaches the listener, and the property is read on each call, so
     * assigning onItemShownListener later still takes effect.
     */
    private val visibilityTracker = VisibilityTracker { trackingInfo: VisibilityTrackingInfo ->
        if (trackingInfo is VodTrackingData) onItemShownListener(trackingInfo.data)
    }

    /**
     * The lambda reads onItemClickListener each time, so a listener set after construction is the
     * one used.
     */
    private val adapter: ItemsAdapter = ItemsAdapter(
        visibilityTracker = visibilityTracker,
        onItemClickListener = { data -> onItemClickListener(data) }
    )

    /**
     * Property initializers above run before this block, so binding and adapter already exist
     * here.
     */
    init {
        orientation = VERTICAL
        binding.vodList.adapter = adapter
        binding.vodList.layoutManager =
            AdvancedFocusControlLinearLayoutManager(
                context = binding.rootView.context,
                orientation = LinearLayout.HORIZONTAL,
                recyclerView = binding.vodList
            )
    }

    /**
     * All three listeners default to no-ops, so events before assignment are dropped.
     */
    var onItemClickListener: (SeeMoreView.VodCardUiData) -> Unit = {}

    var onItemShownListener: (SeeMoreView.VodCardUiData) -> Unit = {}

    var onContentListShow: () -> Unit = {}

    /**
     * Each change to VISIBLE with items present fires onContentListShow again; any other
     * visibility stops tracking and cancels a pending event.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        visibilityTracker.apply {
            if (visibility == VISIBLE) {
                startTracking()
                if (adapter.data.isNotEmpty()) {
                    onContentListShow()
                } else {
                    shouldSendShowOnNonEmpty = true
                }
            } else {
                stopTracking()
                shouldSendShowOnNonEmpty = false
            }
        }
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }

    /**
     * notifyDataSetChanged rebinds every visible card, re-registering each with the tracker; an
     * empty list never fires the pending event.
     */
    fun setItems(items: List<SeeMoreView.VodCardUiData>) {
        adapter.data = items
        adapter.notifyDataSetChanged()
        if (items.isNotEmpty() && shouldSendShowOnNonEmpty) {
            shouldSendShowOnNonEmpty = false
            onContentListShow()
        }
    }

    /**
     * Rebinding all cards applies the new nextFocusUpId to holders already on screen, not just to
     * new ones.
     */
    fun setNextFocusUpView(view: View?) {
        adapter.nextFocusUpView = view
        adapter.notifyDataSetChanged()
    }

    /**
     * Tracking stops here even if no visibility change arrives before the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        visibilityTracker.stopTracking()
        super.onDetachedFromWindow()
    }
}
