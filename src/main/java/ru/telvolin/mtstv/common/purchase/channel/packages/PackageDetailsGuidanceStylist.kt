/*
 * Replaces Leanback's default guidance view with a package-details layout: name, description, a
 * content summary line, a grid of channel logos and a grid of VOD posters. onCreateView inflates
 * the binding and sets up both grids. setGuidance then fills them from a PackageDetailsGuidance,
 * and it must run between onCreateView and onDestroyView because it dereferences _binding with !!.
 * PackageDetailsGuidance splits a product's content into channel and non-channel previews.
 */
package ru.telvolin.mtstv.common.purchase.channel.packages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.GuidanceStylist
import androidx.recyclerview.widget.GridLayoutManager
import atv.version.mts.R
import ru.telvolin.mtstv.common.databinding.GuidancePackageDetailsBinding
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ContentItemType
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PackageProduct

class PackageDetailsGuidanceStylist : GuidanceStylist() {
		
		/**
		 * Non-null only while the view exists; onDestroyView sets it back to null.
		 */
		private var _binding: GuidancePackageDetailsBinding? = null
		/**
		 * Both adapters belong to the stylist, not the view, and are attached again to the fresh
		 * lists on each onCreateView.
		 */
		private val channelAdapter = ChannelLogoAdapter()
		private val vodAdapter = VodPosterAdapter()
		
		override fun onProvideLayoutId(): Int {
				return R.layout.guidance_package_details
		}
		
		override fun onCreateView(
				inflater: LayoutInflater, container: ViewGroup, guidance: Guidance,
		): View {
				_binding = GuidancePackageDetailsBinding.inflate(inflater, container, false)
				val binding = _binding!!
				
				binding.channelList.apply {
						// The decoration is given the same column count as the layout manager, so
						// spacing matches the grid.
						layoutManager = GridLayoutManager(container.context, CHANNEL_GRID_COLUMNS)
						addItemDecoration(SpacesItemDecoration(CHANNEL_GRID_COLUMNS, container.context.resources.getDimensionPixelSize(R.dimen.package_channel_spacing), false))
						adapter = channelAdapter
				}
				
				binding.vodList.apply {
						layoutManager = GridLayoutManager(container.context, VOD_GRID_COLUMNS)
						addItemDecoration(SpacesItemDecoration(VOD_GRID_COLUMNS, container.context.resources.getDimensionPixelSize(R.dimen.package_channel_spacing), false))
						adapter = vodAdapter
						// Focus is turned off on both lists and on the root, so these containers
						// themselves take no D-pad or touch focus.
						isFocusable = false
						isFocusableInTouchMode = false
				}
				binding.channelList.apply {
						isFocusable = false
						isFocusableInTouchMode = false
				}
				binding.root.apply {
						isFocusable = false
						isFocusableInTouchMode = false
				}
				
				return binding.root
		}
		
		fun setGuidance(guidance: PackageDetailsGuidance) = with(_binding!!) {
				name.setText(guidance.name)
				description.setText(guidance.description)
				
				val content = StringBuilder().apply {
						
						// These are the product's totals, not the sizes of the preview lists, so
						// the summary can name more items than the grids show.
						val containsChannels = guidance.channelsTotal != 0
						val containsVods = guidance.vodsTotal != 0
						// Example: channelsTotal 12 and vodsTotal 3 give the package_content text,
						// then the plural for 12 channels, then " + ", then the plural for 3
						// movies.
						if (containsChannels && containsVods) {
								val fullDesc = "${_binding!!.root.context.getString(R.string.package_content)} ${_binding!!.root.context.resources.getQuantityString(R.plurals.channels_plurals, guidance.channelsTotal, guidance.channelsTotal)} + ${_binding!!.root.context.resources.getQuantityString(R.plurals.movies_plurals, guidance.vodsTotal, guidance.vodsTotal)}"
								append(fullDesc)
						} else {
								// When only one total is non-zero, only one of these branches
								// appends. When both are zero, the builder stays empty and the
								// summary view is hidden below.
								if (containsChannels) {
										val channelsDesc = "${_binding!!.root.context.getString(R.string.package_content)} ${_binding!!.root.context.resources.getQuantityString(R.plurals.channels_plurals, guidance.channelsTotal, guidance.channelsTotal)}"
										append(channelsDesc)
								}
								if (containsVods) {
										val vodDesc = "${_binding!!.root.context.getString(R.string.package_content)} ${_binding!!.root.context.resources.getQuantityString(R.plurals.movies_plurals, guidance.vodsTotal, guidance.vodsTotal)}"
										append(vodDesc)
								}
						}
						
				}
				if (content.isNotBlank()) {
						packageContent.visibility = View.VISIBLE
						packageContent.text = content.toString()
				} else {
						packageContent.visibility = View.GONE
				}
				
				
				val vods = guidance.vods
				// With VODs present, only a single row of channels is shown
				val channelCount = if (vods.isNotEmpty()) CHANNEL_GRID_COLUMNS else guidance.channels.size
				val channels = guidance.channels.take(channelCount)
				if (channels.isNotEmpty()) {
						channelList.visibility = View.VISIBLE
						channelAdapter.submitList(channels)
				} else {
						channelList.visibility = View.GONE
				}
				
				// At most 4 posters are shown, which is one row of the 4-column grid.
				val vodList = vods.take(VOD_GRID_COLUMNS)
				if (vodList.isNotEmpty()) {
						_binding!!.vodList.visibility = View.VISIBLE
						_binding!!.vodsTitle.visibility = View.VISIBLE
						_binding!!.vodsTitle.text = _binding!!.root.context.getString(R.string.movies_and_series)
						vodAdapter.submitList(vodList)
				} else {
						_binding!!.vodList.visibility = View.GONE
						_binding!!.vodsTitle.visibility = View.GONE
				}
		}
		
		override fun onDestroyView() {
				super.onDestroyView()
				// Dropping the binding releases the destroyed view tree; any setGuidance call
				// after this throws.
				_binding = null
		}
		
		/**
		 * Used for both channel logos and VOD posters. When id is not given it defaults to
		 * logoUrl.
		 */
		data class ChannelPreview(
				val logoUrl: String,
				val id: String = logoUrl,
		)

		/** What the guidance side shows of a channel package: its name and text, totals and previews. */
		class PackageDetailsGuidance(product: PackageProduct) : Guidance(
				product.packageDetail.name, product.packageDetail.introduce, null, null
		) {
				val name: String = product.packageDetail.name
				val channelsTotal: Int = product.channelsTotal
				/**
				 * Movies and series are added together, and the summary shows this sum with the
				 * movies plural.
				 */
				val vodsTotal: Int = product.moviesTotal + product.seriesTotal
				val channels: List<ChannelPreview> = product.content
						.filter { it.type == ContentItemType.CHANNEL }
						.map { ChannelPreview(it.pictureUrl, it.id) }
				/**
				 * Every content item that is not CHANNEL is treated as a VOD.
				 */
				val vods: List<ChannelPreview> = product.content
						.filter { it.type != ContentItemType.CHANNEL }
						.map { ChannelPreview(it.pictureUrl, it.id) }
		}
		
		companion object {
				/**
				 * These values are used both as grid span counts and as the limits on how many
				 * previews setGuidance submits.
				 */
				private const val CHANNEL_GRID_COLUMNS = 6
				private const val VOD_GRID_COLUMNS = 4
		}
		
}
